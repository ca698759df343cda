/*
 * Callbacks the Book presenter uses to send recommended tours and categories to the screen and to
 * show or hide the recommendation list, progress bar and connection-error layout.
 */
package jp.co.torravo.japantripnavigator.ui.home.book

import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.model.Tour
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface BookMvpView : MvpView {
    fun showRecommendationTours(tourList: List<Tour>)
    fun setRecommendationVisible(visibility: Boolean)
    fun setConnectionErrorVisible(visibility: Boolean)
    fun showCategories(categoryList: List<Category>)
    fun setProgressVisible(visibility: Boolean)
}
