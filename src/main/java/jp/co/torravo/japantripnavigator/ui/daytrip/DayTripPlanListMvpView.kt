package jp.co.torravo.japantripnavigator.ui.daytrip

import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * Callbacks from DayTripPlanListPresenter: the first page, further pages (with the next page's
 * token), and the states around them.
 */
interface DayTripPlanListMvpView : MvpView {
    fun showPlanItems(planItems: List<PlanItem>, token: String?)
    fun appendPlanItems(addPlanItems: List<PlanItem>, token: String?)
    fun showProgress()
    fun hideProgress()
    fun removeProgressStub()
    fun showConnectionError()
    fun hideConnectionError()
    fun showNoData()
    fun hideNoData()
}
