/*
 * Callbacks that MainPresenter uses to push location updates, a stored maintenance message, chat
 * replies and user data to the main screen.
 */
package jp.co.torravo.japantripnavigator.ui.main

import android.location.Location

import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface MainMvpView : MvpView {

    fun onLocationUpdated(location: Location)

    fun showMaintenanceWord(word: String)

    fun showReply(reply: CogbotService.Reply)

    fun showUser(user: User)

    fun showUserUpdate(user: User)
}
