/*
 * Lists the calls the tour presenter makes on its screen. showTours delivers a first page and
 * appendTours a following one, each with the token from that response.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities

import jp.co.torravo.japantripnavigator.data.model.TourItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface HomeTourMvpView : MvpView {

    fun showTours(itemList: List<TourItem>, token: String)
    fun appendTours(itemList: List<TourItem>, token: String)
    fun clearTours()
    fun showEmptyMessage()
    fun hideEmptyMessage()
    fun showLoading()
    fun hideLoading()
    fun showError()
}
