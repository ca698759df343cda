package jp.co.torravo.japantripnavigator.ui.createplan

import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * Progress is shown before a plan delete starts and hidden once it completes.
 */
interface CreatePlanMvpView : MvpView {
    fun showSuccess()
    fun showError()
    fun showProgress()
    fun hideProgress()
}
