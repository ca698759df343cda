/*
 * Error and limit messages MapPresenter shows for favorite spot changes.
 */
package jp.co.torravo.japantripnavigator.ui.map

import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface MapMvpView : MvpView {

    fun showBookmarkError()

    fun showSpotError()

    fun showSpotLimitReached()
}
