/*
 * Presenter for the main screen that reads stored settings and relays event-bus and user data to
 * MainMvpView. Location events are saved as the last location before they reach the view. Chat
 * replies are delivered on the main thread, and updateUser loads the user on an I/O thread. Each
 * subscribe method stores its own Disposable, and detachView disposes all four.
 */
package jp.co.torravo.japantripnavigator.ui.main

import android.location.Location

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.constants.AppLanguage
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil

import timber.log.Timber

class MainPresenter(
        private val dataManager: DataManager,
        private val eventBus: RxEventBus
) : BasePresenter<MainMvpView>() {

    private var subscription: Disposable? = null
    private var locationSubscription: Disposable? = null
    private var replySubscription: Disposable? = null
    private var userSubscription: Disposable? = null

    override fun detachView() {
        super.detachView()
        // Stops every bus and user subscription once the view is gone, so no callback outlives it.
        RxUtil.disposeIfActive(subscription)
        RxUtil.disposeIfActive(locationSubscription)
        RxUtil.disposeIfActive(replySubscription)
        RxUtil.disposeIfActive(userSubscription)
    }

    fun checkMaintenanceWord() {
        val maintenanceWord = dataManager.preferencesHelper.getPreference(
                "MAINTENANCE_WORD", "") as String

        // The default empty string means no word is stored, in which case the view is left alone.
        if (maintenanceWord.isNotEmpty()) {
            mvpView?.showMaintenanceWord(maintenanceWord)
        }
    }

    fun subscribeLocation() {
        // A missing location is saved as 0.0, 0.0 before the view is notified.
        locationSubscription = eventBus.observeEvents(Location::class.java)
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer { location ->
                    dataManager.saveLastLocation(
                            lat = location?.latitude ?: 0.0,
                            lon = location?.longitude ?: 0.0
                    )
                    mvpView?.onLocationUpdated(location)
                })
    }

    fun subscribeReplies() {
        replySubscription = eventBus.observeEvents(CogbotService.Reply::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { reply ->
                    mvpView?.showReply(reply)
                })
    }

    /**
     * The flag is set before subscribing to dataManager.getUser().
     */
    fun updateUser() {
        dataManager.setUserDataSendEnabled(true)
        // A null user is skipped. Otherwise both user views get the same object, and errors are
        // only logged.
        userSubscription = dataManager.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { user ->
                            user?.let {
                                mvpView?.showUser(user)
                                mvpView?.showUserUpdate(user)
                            }
                        },
                        { e -> Timber.e(e) }
                )
    }

    fun isMikoAccessed(): Boolean {
        return dataManager.preferencesHelper.isMikoFirstAccess
    }

    /**
     * Captured once when the presenter is built. hasLanguageChanged reports true as soon as the
     * stored language differs from this snapshot, and keeps doing so, because this field is not
     * reassigned in this class.
     */
    private var language: AppLanguage = dataManager.preferencesHelper.appLanguage

    fun hasLanguageChanged(): Boolean {
        val current = dataManager.preferencesHelper.appLanguage
        return language != current
    }
}
