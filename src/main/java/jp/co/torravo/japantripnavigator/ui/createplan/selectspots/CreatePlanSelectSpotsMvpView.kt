package jp.co.torravo.japantripnavigator.ui.createplan.selectspots

import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * The first group drives the favorite spots list, the second the recommended spots below it.
 */
interface CreatePlanSelectSpotsMvpView : MvpView {
    fun showContents(spotItems: MutableList<SpotItem>)
    fun showProgress()
    fun hideProgress()
    fun showNoData()
    fun hideNoData()
    fun showConnectionError()
    fun hideConnectionError()

    fun showRecommendationSpots(spotItems: MutableList<SpotItem>)
    fun setSpotsLoading(loading: Boolean)
    fun setRecommendationVisible(visible: Boolean)
    fun setConnectionErrorVisible(visible: Boolean)
}
