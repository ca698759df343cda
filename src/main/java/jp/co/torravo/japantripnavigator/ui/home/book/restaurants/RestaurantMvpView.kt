package jp.co.torravo.japantripnavigator.ui.home.book.restaurants

import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * What the restaurant presenter drives: a fresh search replaces the list, later pages add to it,
 * and favorite changes report back here.
 */
interface RestaurantMvpView : MvpView {
    fun showSpots(spots: List<SpotItem>)
    fun addSpots(spots: List<SpotItem>)
    fun clearResults()
    fun showNoResults()
    fun hideEmptyView()
    fun showLoading()
    fun hideLoading()
    fun showSearchError()
    fun onFavoriteChanged()
    fun showAddFavoriteError()
    fun showRemoveFavoriteError()
    fun showFavoriteLimitError()
}
