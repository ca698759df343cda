/*
 * Loads plan and spot details in the app language and decides whether to show the guide or open
 * the image picker. It also posts a chat-view activity log with the last known location. Each call
 * needs an attached view, does its data work on the io scheduler, and handles results on the main
 * thread, while errors are only logged. Only the latest subscription is kept in one field, and
 * that one is disposed when the view detaches.
 */
package jp.co.torravo.japantripnavigator.ui.chat

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.ActivityLog
import jp.co.torravo.japantripnavigator.data.model.Location
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

import timber.log.Timber

class ChatPresenter(private val dataManager: DataManager) : BasePresenter<ChatMvpView>() {

    private var disposable: Disposable? = null

    /**
     * super.detachView clears the view first, and then disposing stops a pending result from
     * arriving afterwards.
     */
    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(disposable)
    }

    fun loadPlanItem(id: String) {
        checkViewAttached()
        // Progress is shown before the request and hidden in the callback, whether the load
        // succeeds or fails.
        mvpView?.showProgress()
        val languageCode = dataManager.preferencesHelper.appLanguage.code
        // The BiConsumer form gets either a value or an error: exactly one of planItem and error
        // is non-null.
        disposable = dataManager.getPlan(languageCode, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<PlanItem, Throwable> { planItem, error ->
                    mvpView?.hideProgress()
                    if (error != null) {
                        Timber.e(error)
                    } else {
                        mvpView?.showPlanItem(planItem)
                    }
                })
    }

    fun loadSpotItem(id: String) {
        checkViewAttached()
        mvpView?.showProgress()
        val languageCode = dataManager.preferencesHelper.appLanguage.code
        disposable = dataManager.getSpot(languageCode, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<SpotItem, Throwable> { spotItem, error ->
                    mvpView?.hideProgress()
                    if (error != null) {
                        Timber.e(error)
                    } else {
                        mvpView?.showSpotItem(spotItem)
                    }
                })
    }

    fun checkGuideShown() {
        checkViewAttached()
        // A true result (hasShowed) opens the picker directly; false shows the guide instead.
        disposable = dataManager.checkAndMarkAttachedAlert()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<Boolean, Throwable> { hasShowed, error ->
                    if (error != null) {
                        Timber.e(error)
                    } else if (hasShowed) {
                        mvpView?.openImagePicker()
                    } else {
                        mvpView?.showGuide()
                    }
                })
    }

    fun sendLog() {
        checkViewAttached()
        // There is no observeOn because nothing here touches the view. On success, a Location is
        // built from the pair's first and second values and the log post starts as its own
        // subscription, whose failure is only logged. The outer subscriber does nothing on success
        // and logs errors.
        disposable = dataManager.getLastLocation()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { pair: Pair<Double, Double> ->
                    dataManager.postActivityLog(ActivityLog.sendChatView(Location(pair.first, pair.second)))
                            .subscribe(object : DisposableCompletableObserver() {
                                override fun onComplete() {}
                                override fun onError(error: Throwable) {
                                    Timber.e(error)
                                }
                            })
                }
                .subscribe({ }, { error -> Timber.e(error) })
    }
}
