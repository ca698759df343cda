package jp.co.torravo.japantripnavigator.ui.home.customizedplan

import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * Callbacks from CustomizedPlanListPresenter: the user's plans page by page, the empty state with
 * recommended spots, and the plan count check before creating a plan.
 */
interface CustomizedPlanListMvpView : MvpView {
    fun showPlans(planItems: List<PlanItem>, token: String?, totalCount: Int)
    fun appendPlans(addPlans: List<PlanItem>, token: String?)
    fun showProgress()
    fun hideProgress()
    fun hideFooterProgress()
    fun showEmptyState()
    fun hideEmptyState()
    fun showConnectionError()
    fun hideConnectionError()
    fun openCreatePlan()
    fun hideCreatePlanEntry()
    fun showRecommendedSpots(spots: List<Spot>)
    fun showError()
}
