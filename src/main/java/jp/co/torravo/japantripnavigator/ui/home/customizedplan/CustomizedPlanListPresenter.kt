/*
 * Presenter for the custom plan list screen. It fetches the user's plans, further pages of plans,
 * recommended spots and the plan total from DataManager, and hands the results to the attached
 * view on the Android main thread. loadPlanList does the first fill with progress and empty state,
 * and loadPlanPage then appends pages using the token the view got back. checkPlanCount decides
 * whether plan creation may open. checkViewAttached runs first in each loader, so attachView must
 * come before any call, and detachView cancels work still in flight.
 */
package jp.co.torravo.japantripnavigator.ui.home.customizedplan

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class CustomizedPlanListPresenter(private val dataManager: DataManager) : BasePresenter<CustomizedPlanListMvpView>() {

    /**
     * Shared by the plan loaders and the count check: each call replaces the reference, so
     * detachView disposes only the most recently started load.
     */
    private var subscriptionOfPlans: Disposable? = null
    private var subscriptionOfRecommendations: Disposable? = null
    private var subscriptionOfWaitress: Disposable? = null

    /**
     * The view is detached first and the handles are then disposed, so pending results stop being
     * delivered to a view that is going away.
     */
    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(subscriptionOfPlans)
        RxUtil.disposeIfActive(subscriptionOfRecommendations)
        RxUtil.disposeIfActive(subscriptionOfWaitress)
    }

    fun loadPlanList() {
        checkViewAttached()

        mvpView?.run {
            hideEmptyState()
            showProgress()
        }

        subscriptionOfPlans = dataManager.loadMyPlans().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { planList, throwable ->
                    mvpView?.hideProgress()
                    // Errors win over data. A successful but null or empty item list shows the
                    // empty state, and only a non-empty list reaches showPlans.
                    when {
                        throwable != null -> {
                            mvpView?.hideFooterProgress()
                            mvpView?.showError()
                            Timber.e(throwable)
                        }
                        planList?.items.isNullOrEmpty() -> {
                            mvpView?.hideEmptyState()
                            mvpView?.showEmptyState();
                        }
                        else -> {
                            mvpView?.hideFooterProgress()
                            mvpView?.hideEmptyState()
                            // The token and total go to the view so it can ask for more pages
                            // through loadPlanPage.
                            mvpView?.showPlans(planList.items, planList.token, planList.total)
                        }
                    }
                })
    }

    fun loadPlanPage(limit: Int, token: String?) {
        checkViewAttached()

        // Errors here are only logged, and the view is told nothing. A result with non-null items
        // is appended even when the list is empty.
        subscriptionOfPlans = dataManager.loadMyPlans(limit, token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { planList, throwable ->
                    planList?.items?.let { items ->
                        mvpView?.apply {
                            appendPlans(items, planList.token)
                        }
                    }
                    throwable?.let {
                        Timber.e(it)
                    }
                })
    }

    fun loadRecommendations() {
        checkViewAttached()

        subscriptionOfRecommendations = dataManager.getRecommendationSpots()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // For example, 25 spots show the first 10. Null or empty spots leave the view
                // untouched.
                if (!it.spots.isNullOrEmpty()) {
                    mvpView?.apply {
                        showRecommendedSpots(it.spots.orEmpty().take(10))
                    }
                }
            }, {
                Timber.e(it)
            })

    }

    fun checkPlanCount() {
        checkViewAttached()

        // Unlike the other loaders there is no subscribeOn here, so the total is fetched on
        // whatever thread getMyPlanTotal itself uses.
        subscriptionOfPlans = dataManager.getMyPlanTotal()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // no new plans can be created once 50 exist
                    if (it >= 50) {
                        // A total of 49 opens plan creation, while 50 or more hides the create
                        // entry instead.
                        mvpView?.hideCreatePlanEntry()
                    } else {
                        mvpView?.openCreatePlan()
                    }
                }, {
                    Timber.e(it)
                })
    }
}
