/*
 * Lists the callbacks SearchPlanSpotPresenter makes to display search results, loading, empty,
 * error and end-of-paging states.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot

import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface SearchPlanSpotMvpView : MvpView {
    fun showSpots(spots: List<Spot>)
    fun appendSpots(spots: List<Spot>)
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun hideEmptyView()
    fun showEmptyView()
    fun clearSpots()
    fun showLoadMoreEnd()
}
