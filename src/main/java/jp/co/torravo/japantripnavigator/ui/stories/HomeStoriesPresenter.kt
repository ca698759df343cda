/*
 * Loads the stories' interests and the advertising id, each on an IO thread with results delivered
 * on the main thread. Interests with a non-null items list are saved to InterestStore before the
 * view is told to show them. A failure or a missing items list shows the connection error instead.
 * Both subscriptions are kept in fields so detachView can hand them to RxUtil.disposeIfActive.
 */
package jp.co.torravo.japantripnavigator.ui.stories

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.store.InterestStore
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class HomeStoriesPresenter(private val dataManager: DataManager) : BasePresenter<HomeStoriesMvpView>() {

    private var interestSubscription: Disposable? = null

    private var adIdSubscription: Disposable? = null

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(interestSubscription)
        RxUtil.disposeIfActive(adIdSubscription)
    }

    fun loadInterests() {
        checkViewAttached()
        mvpView?.hideConnectionError()
        mvpView?.showProgress()

        val langCode = dataManager.preferencesHelper.appLanguage.code
        interestSubscription = dataManager.loadInterests(langCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { interests, throwable ->
                    mvpView?.hideProgress()
                    if (throwable != null) {
                        mvpView?.showConnectionError()
                        Timber.e(throwable)
                        return@BiConsumer
                    }

                    // A response without items is shown the same way as a network failure.
                    if (interests?.items != null) {
                        InterestStore.setInterests(interests.items)
                        mvpView?.showInterest()
                    } else {
                        mvpView?.showConnectionError()
                    }
                })
    }

    fun markMikoAccessed() {
        checkViewAttached()
        // The flag is set to true whenever the chat shortcut is tapped, regardless of its previous
        // value.
        dataManager.preferencesHelper.isMikoFirstAccess = true
    }

    fun loadAdId() {
        checkViewAttached()
        adIdSubscription = dataManager.getAdvertisingId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { id, throwable ->
                    if (throwable != null) {
                        // A failed lookup is only logged. onIdReceived is never called, so no ad
                        // is requested.
                        Timber.e(throwable)
                        return@BiConsumer
                    }
                    mvpView?.onIdReceived(id)
                })
    }
}
