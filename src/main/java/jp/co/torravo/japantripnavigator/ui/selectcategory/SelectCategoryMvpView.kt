/*
 * View contract through which the presenter delivers the loaded categories.
 */
package jp.co.torravo.japantripnavigator.ui.selectcategory

import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface SelectCategoryMvpView : MvpView{
    fun showCategories(categories: List<Category>)
}
