/*
 * Declares the callbacks the profile presenter uses to show a user, save outcomes and progress.
 */
package jp.co.torravo.japantripnavigator.ui.profile

import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface ProfileMvpView : MvpView {
    fun showUser(user: User)
    fun showSaveSuccess()
    fun showSaveError()
    fun showProgress()
    fun hideProgress()
}
