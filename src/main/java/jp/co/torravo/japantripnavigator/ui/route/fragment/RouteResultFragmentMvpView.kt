/*
 * Lists the calls the route result presenter makes on its view: route results and route errors,
 * the outcome of saving a plan, and showing or hiding loading.
 */
package jp.co.torravo.japantripnavigator.ui.route.fragment

import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.PlanRouteInfo
import jp.co.torravo.japantripnavigator.ui.base.MvpView
import jp.co.torravo.japantripnavigator.ui.route.RouteErrors

interface RouteResultFragmentMvpView : MvpView {

    fun showRouteResult(index: Int, planRouteInfo: PlanRouteInfo)

    fun showError(error: RouteErrors)

    /**
     * A null message means no text came back; the presenter passes a message only when the save
     * itself reports failure.
     */
    fun showCreatePlanFailed(errorMessage: String? = null)

    fun showCreatePlanSuccess(planItem: PlanItem)

    fun showLoading()

    fun hideLoading()
}
