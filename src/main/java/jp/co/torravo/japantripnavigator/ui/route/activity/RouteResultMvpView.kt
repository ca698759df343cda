/*
 * Defines the callbacks the route presenter drives: loading toggles bracket each request, and
 * results arrive as pairs whose first half is the default route and second the car-only route.
 */
package jp.co.torravo.japantripnavigator.ui.route.activity

import jp.co.torravo.japantripnavigator.data.model.PlanRouteInfo
import jp.co.torravo.japantripnavigator.data.model.shape.Shape
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface RouteResultMvpView: MvpView {
    fun showRoute(routes: Pair<PlanRouteInfo, PlanRouteInfo>)
    fun showRouteShape(shapes: Pair<Shape, Shape>)
    fun showError(error: Pair<PlanRouteInfo, PlanRouteInfo>)
    fun showLoading()
    fun hideLoading()
}
