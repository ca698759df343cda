/*
 * Defines the calls SearchPresenter makes on the search screen for the loading, empty, category
 * and advertising-id states.
 */
package jp.co.torravo.japantripnavigator.ui.search

import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface SearchMvpView : MvpView {

    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun showId(advertisingId: String)

    fun showCategories(categories: List<Category>)

    fun clearCategories()
}
