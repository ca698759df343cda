/*
 * Calls a spot search screen accepts: replace or clear the spot list, and show or hide progress,
 * empty and connection-error states.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot

import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface SearchStartEndSpotMvpView : MvpView {
    fun showSpots(spots: List<SpotItem>)
    fun clearSpots()
    fun showProgress()
    fun hideProgress()
    fun showNoData()
    fun hideNoData()
    fun showConnectionError()
    fun hideConnectionError()
}
