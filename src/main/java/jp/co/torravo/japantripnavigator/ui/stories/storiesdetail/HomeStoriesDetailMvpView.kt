/*
 * Declares the operations a stories-detail presenter may call on its screen: showing spots,
 * opening spot detail, hiding the spots section, progress, error toast and the Miko hint.
 */
package jp.co.torravo.japantripnavigator.ui.stories.storiesdetail

import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface HomeStoriesDetailMvpView : MvpView {
    fun showSpots(spots: List<Spot>)
    fun showSpotDetail(spotItem: SpotItem)
    fun hideSpotsOfThisStories()
    fun showErrorToast()
    fun showProgress()
    fun hideProgress()
    fun showMikoMessage()
}
