/*
 * Loads favorite plans and the advertising id from DataManager on the IO scheduler and delivers
 * the results to the attached view on the main thread. loadPlans performs a full reload and leaves
 * the view in exactly one state: error, empty or list. loadMorePlans fetches a further page and
 * appends it. Every public method requires an attached view, and detachView disposes both requests
 * so no callback reaches a detached view.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class FavoritePlanListPresenter(
        private val dataManager: DataManager
) : BasePresenter<FavoritePlanListMvpView>() {

    /**
     * Shared by loadPlans and loadMorePlans, so only one list request is tracked at a time.
     */
    private var planListDisposable: Disposable? = null

    private var advertisingIdDisposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(planListDisposable)
        RxUtil.disposeIfActive(advertisingIdDisposable)
    }

    fun loadPlans() {
        checkViewAttached()
        mvpView?.hideConnectionError()

        mvpView?.showProgress()
        // Cancels any running list request, including a page load, so a late append cannot land on
        // a freshly reloaded list.
        RxUtil.disposeIfActive(planListDisposable)
        planListDisposable = dataManager.loadFavoritePlans()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { planList, throwable ->
                    mvpView?.hideProgress()

                    if (throwable != null) {
                        mvpView?.hideNoData()
                        mvpView?.showConnectionError()
                        Timber.e(throwable)
                    } else if (planList?.items == null || planList.items.isEmpty()) {
                        mvpView?.hideConnectionError()
                        mvpView?.showNoData()
                    } else {
                        mvpView?.hideNoData()
                        mvpView?.hideConnectionError()
                        // total and token seed the fragment's paging state for later loadMorePlans
                        // calls.
                        mvpView?.showPlanItems(planList.total, planList.items, planList.token)
                    }
                })
    }

    fun loadMorePlans(count: Int, token: String?) {
        checkViewAttached()
        // This shares planListDisposable with loadPlans, so detach disposes whichever request
        // started last. A page is not asked for again while a list request is still running.
        if (planListDisposable?.isDisposed == false) return
        planListDisposable = dataManager.loadFavoritePlans(count, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { planList, throwable ->
                    if (planList != null && planList.items != null) {
                        mvpView?.appendPlanItems(planList.items, planList.token)
                    }
                    if (throwable != null) {
                        Timber.e(throwable)
                    }
                })
    }

    fun loadAdvertisingId() {
        checkViewAttached()
        advertisingIdDisposable = dataManager.getAdvertisingId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { id, throwable ->
                    if (throwable != null) {
                        Timber.e(throwable)
                    } else {
                        // The id is delivered only on success; errors are logged and no ad is
                        // requested.
                        mvpView?.onIdReceived(id)
                    }
                })
    }
}
