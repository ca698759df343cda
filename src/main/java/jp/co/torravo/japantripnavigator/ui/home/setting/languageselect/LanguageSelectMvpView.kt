/*
 * Callbacks the language presenter uses to show progress, store reloaded categories and restart
 * the app.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.languageselect

import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface LanguageSelectMvpView : MvpView {

    fun showCategories(categoryList: List<Category>)

    fun restartApp()

    fun showProgress()

    fun hideProgress()

}
