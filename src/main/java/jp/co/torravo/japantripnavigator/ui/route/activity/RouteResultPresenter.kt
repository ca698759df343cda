/*
 * Fetches routes for a list of points through DataManager and hands the view either results or
 * error placeholders. searchRoute makes one request and pairs its result with an empty second
 * route. searchDirection zips a default and a car-only request, then, if either half has results,
 * zips two shape requests before showing routes and shapes together. Only the latest subscription
 * is kept in one field, which detachView disposes, and every path hides loading before showing
 * output.
 */
package jp.co.torravo.japantripnavigator.ui.route.activity

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Error
import jp.co.torravo.japantripnavigator.data.model.PlanPointInfoList
import jp.co.torravo.japantripnavigator.data.model.PlanRouteInfo
import jp.co.torravo.japantripnavigator.data.model.PointInfo
import jp.co.torravo.japantripnavigator.data.model.shape.Shape
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.ui.route.RouteErrors
import jp.co.torravo.japantripnavigator.ui.route.ViaType
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class RouteResultPresenter(private val dataManager: DataManager) :
        BasePresenter<RouteResultMvpView>() {
    /**
     * Holds only the latest subscription; searchDirection reassigns it to the shape request once
     * both route requests have succeeded.
     */
    private var disposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        // Cancels whatever request is current so its callbacks don't run after the view is gone.
        RxUtil.disposeIfActive(disposable)
    }

    /**
     * Builds two separate placeholder routes with null and zero fields and a single Error holding
     * the enum's code with an empty message, e.g. NO_ROUTE gives code "101".
     */
    private fun errorRoutes(errors: RouteErrors): Pair<PlanRouteInfo, PlanRouteInfo> {
        return Pair(PlanRouteInfo(null, 0, 0, listOf(Error(errors.code, ""))),
                PlanRouteInfo(null, 0, 0, listOf(Error(errors.code, ""))))
    }

    fun searchRoute(coordList: List<PointInfo>, car: String? = null, lang: String? = null, viaType: ViaType) {
        checkViewAttached()
        mvpView?.showLoading()

        // The via mode is sent in its string form, e.g. AUTO sends "auto"; the work runs on the io
        // scheduler and results return on the main thread for the view.
        disposable = dataManager.searchRoute(PlanPointInfoList(car = car, lang = lang, viaType = viaType.typeString, points = coordList), lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->

                    val result = it.result
                    var wayRoutes = it
                    // A result is kept only when it has one entry per input point, e.g. three
                    // points need three entries; two entries or a null result become a NO_ROUTE
                    // placeholder.
                    if (result?.size == coordList.size) {
                    } else {
                        // エラーデータを作成
                        wayRoutes = errorRoutes(RouteErrors.NO_ROUTE).first
                    }
                    // A placeholder with null and zero fields stands in for the car-only half, so
                    // the view still receives a pair.
                    val routes = Pair(wayRoutes, PlanRouteInfo(null, 0, 0))
                    mvpView?.hideLoading()
                    mvpView?.showRoute(routes)
                }, { it ->
                    mvpView?.hideLoading()
                    Timber.w(it.message)
                    // Any failure of the request maps to CONNECTION, code "999", in both halves;
                    // the throwable itself only goes to the log.
                    mvpView?.showError(errorRoutes(RouteErrors.CONNECTION))
                })

    }

    fun searchDirection(coordList: List<PointInfo>, lang: String) {
        checkViewAttached()
        mvpView?.showLoading()
        val wayRoute = dataManager.searchRoute(PlanPointInfoList(lang = lang, points = coordList), lang)
        // car "only" requests the car variant. zip runs both and fails as a whole, so either error
        // reports CONNECTION.
        val carRoute = dataManager.searchRoute(PlanPointInfoList(car = "only", lang = lang, points = coordList), lang)
        // Pairs results in request order, so first is the default route and second the car-only
        // route for the rest of this method.
        disposable = Single.zip(wayRoute, carRoute, BiFunction<PlanRouteInfo, PlanRouteInfo, Pair<PlanRouteInfo, PlanRouteInfo>> { p1, p2 -> Pair(p1, p2) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    val wayRouteResult = it.first.result
                    val carRouteResult = it.second.result

                    // Each half is checked against the point count on its own, so one half can be
                    // a NO_ROUTE placeholder while the other is kept.
                    val wayRoutes = if (wayRouteResult?.size == coordList.size) {
                        it.first
                    } else {
                        //エラーデータを作成
                        errorRoutes(RouteErrors.NO_ROUTE).first
                    }

                    val carRoutes = if (carRouteResult?.size == coordList.size) {
                        it.second
                    } else {
                        //エラーデータを作成
                        errorRoutes(RouteErrors.NO_ROUTE).second
                    }

                    val routes = Pair(wayRoutes, carRoutes)
                    // With no results in either half, the routes are shown at once and no shape
                    // request is made.
                    if (routes.first.result.isNullOrEmpty() && routes.second.result.isNullOrEmpty()) {
                        mvpView?.hideLoading()
                        mvpView?.showRoute(routes)
                        return@subscribe
                    }
                    val wayRouteShape = dataManager.searchRouteShape(PlanPointInfoList(lang = lang, points = coordList))
                    val carRouteShape = dataManager.searchRouteShape(PlanPointInfoList(car = "only", lang = lang, points = coordList))
                    // Reassigning here makes detachView cancel the shape requests rather than the
                    // finished route requests; if either shape request fails, CONNECTION is
                    // reported.
                    disposable = Single.zip(wayRouteShape, carRouteShape, BiFunction<Shape, Shape, Pair<Shape, Shape>> { p1, p2 -> Pair(p1, p2) })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ shapes ->
                                mvpView?.hideLoading()
                                // Routes are held back until shapes arrive so both reach the view
                                // together; if the shape requests fail, only the error pair is
                                // shown and these routes are dropped.
                                mvpView?.showRoute(routes)
                                mvpView?.showRouteShape(shapes)
                            }, {
                                mvpView?.hideLoading()
                                Timber.w(it.message)
                                mvpView?.showError(errorRoutes(RouteErrors.CONNECTION))
                            })
                }, {
                    mvpView?.hideLoading()
                    Timber.w(it.message)
                    mvpView?.showError(errorRoutes(RouteErrors.CONNECTION))
                })
    }

}
