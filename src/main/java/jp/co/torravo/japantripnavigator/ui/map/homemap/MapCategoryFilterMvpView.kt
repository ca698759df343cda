/*
 * Callbacks the category filter presenter uses to deliver loaded categories and to toggle the
 * error layout and progress indicator.
 */
package jp.co.torravo.japantripnavigator.ui.map.homemap

import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface MapCategoryFilterMvpView: MvpView {
    fun showCategories(categories: List<Category>)
    fun hideConnectionError()
    fun showConnectionError()
    fun showProgress()
    fun hideProgress()
}
