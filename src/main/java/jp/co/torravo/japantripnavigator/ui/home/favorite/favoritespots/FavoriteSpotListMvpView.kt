package jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots

import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * Callbacks from FavoriteSpotListPresenter: the first page, further pages, and the states around them.
 */
interface FavoriteSpotListMvpView : MvpView {
    fun showSpots(total: Int, spotItems: List<SpotItem>, token: String?)
    fun addSpots(addSpotItems: List<SpotItem>, token: String?)
    fun showLoading()
    fun hideLoading()
    fun showNoData()
    fun hideNoData()
    fun showConnectionError()
    fun hideConnectionError()
    fun onIdReceived(id: String)
}
