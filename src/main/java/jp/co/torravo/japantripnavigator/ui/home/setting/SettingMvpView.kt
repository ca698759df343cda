/*
 * Defines the settings view contract, adding no members to MvpView.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting

import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface SettingMvpView : MvpView
