package jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans

import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * Callbacks from FavoritePlanListPresenter: the first page, further pages, and the states around them.
 */
interface FavoritePlanListMvpView : MvpView {
    fun showPlanItems(totalCount: Int, planItems: List<PlanItem>, token: String?)
    fun appendPlanItems(addPlanItems: List<PlanItem>, token: String?)
    fun showProgress()
    fun hideProgress()
    fun showNoData()
    fun hideNoData()
    fun showConnectionError()
    fun hideConnectionError()
    fun onIdReceived(id: String)
}
