package jp.co.torravo.japantripnavigator.ui.searchresult.list

import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * What the search result presenter drives: the first page replaces the list, later pages are
 * added to it, and favorite changes report back here.
 */
interface SearchResultListMvpView : MvpView {
    fun showSpotItems(spots: List<SpotItem>)
    fun addSpotItems(spots: List<SpotItem>)
    fun clearSpotItems()
    fun showEmptyView()
    fun hideEmptyView()
    fun showLoading()
    fun hideLoading()
    fun showErrorView()
    fun onFavoriteChanged()
    fun showAddFavoriteError()
    fun showRemoveFavoriteError()
    fun showFavoriteLimitError()
    fun showMikoMessage()
}
