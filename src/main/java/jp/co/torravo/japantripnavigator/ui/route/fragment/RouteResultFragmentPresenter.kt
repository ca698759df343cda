/*
 * Searches routes and saves plans through the data manager, running each call on the IO scheduler
 * and handing the result to the attached view on the main thread. Route searches are collected in
 * a composite, so several can be pending at once. A plan save is held in a single field that
 * always points at the most recent save. Detaching the view disposes that save and clears every
 * pending search, so their callbacks no longer run.
 */
package jp.co.torravo.japantripnavigator.ui.route.fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.PlanPointInfoList
import jp.co.torravo.japantripnavigator.data.model.PlanRouteInfo
import jp.co.torravo.japantripnavigator.data.model.PointInfo
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.ui.route.RouteErrors
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class RouteResultFragmentPresenter
constructor(private val dataManager: DataManager) : BasePresenter<RouteResultFragmentMvpView>() {

    private var disposable: Disposable? = null

    // Clearing this on detach disposes the pending searches but leaves the composite usable for
    // later loads.
    private val routeDisposables = CompositeDisposable()

    fun isDisplayJalBanner() = dataManager.isDisplayJalBanner()

    fun isDisplayJapanTaxiBanner() = dataManager.isDisplayJapanTaxiBanner()

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(disposable)
        routeDisposables.clear()
    }

    // Needs an attached view. The index takes no part in the request and is handed back with the
    // result, so the view can match it to its section.
    fun loadRoute(index: Int, coordList: List<PointInfo>, lang: String?) {
        checkViewAttached()
        // The language goes into the point list and is also passed as a separate argument.
        routeDisposables.add(dataManager.searchRoute(PlanPointInfoList("only", lang, points = coordList), lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { routeInfo ->
                    if (routeInfo.errors == null || routeInfo.errors.isNullOrEmpty())
                        // A null or empty error list counts as success; any listed error is shown
                        // as NO_ROUTE instead.
                        mvpView?.showRouteResult(index, routeInfo)
                    else
                        mvpView?.showError(RouteErrors.NO_ROUTE)
                }, Consumer { e ->
                    Timber.w(e.message)
                    // Any stream failure, network or otherwise, is reported as a connection error,
                    // never as a missing route.
                    mvpView?.showError(RouteErrors.CONNECTION)
                }))
    }

    fun createPlan(id: String?, name: String?, spots: List<Spot>, planRouteInfo: PlanRouteInfo) {
        // The spots are copied into a new mutable list for the plan.
        val plan = CreatedPlan(id, name, spots.toMutableList())
        mvpView?.showLoading()
        disposable = dataManager.saveMyPlan(plan, planRouteInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    mvpView?.hideLoading()
                    // The result is a triple: the first value flags success, the second is a
                    // string and the third is the saved plan item.
                    if (result.first) {
                        // A reported success with a blank string is still treated as a failure,
                        // with no message.
                        if (!result.second.isBlank())
                            mvpView?.showCreatePlanSuccess(result.third)
                        else
                            mvpView?.showCreatePlanFailed()
                    } else {
                        // On reported failure, the second value becomes the message the view
                        // shows.
                        mvpView?.showCreatePlanFailed(result.second)
                    }
                },
                        Consumer { e ->
                            mvpView?.hideLoading()
                            // Stream errors show the failure with a null message and are logged.
                            mvpView?.showCreatePlanFailed()
                            Timber.e(e)
                        })
    }
}
