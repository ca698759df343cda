/*
 * A view contract for the general info screen that adds nothing to MvpView.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.generalinfo

import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface GeneralInfoMvpView : MvpView {
}
