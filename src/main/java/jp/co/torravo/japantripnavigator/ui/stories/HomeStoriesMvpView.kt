/*
 * Callbacks the stories presenter uses to drive its screen: the interest list, progress,
 * connection errors and the arrival of an advertising id.
 */
package jp.co.torravo.japantripnavigator.ui.stories

import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface HomeStoriesMvpView : MvpView {
    fun showInterest()

    fun showProgress()

    fun hideProgress()

    fun showConnectionError()

    fun hideConnectionError()

    fun onIdReceived(id: String)
}
