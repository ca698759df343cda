/*
 * Callbacks the presenter uses to report loaded areas and advertising IDs.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots

import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface HomeSpotsTopMvpView : MvpView {
  fun setAreaList()
  fun onIdLoaded(id: String)
}
