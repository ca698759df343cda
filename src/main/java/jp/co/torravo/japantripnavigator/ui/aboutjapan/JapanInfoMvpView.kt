/*
 * Marker view contract for the Japan info screen; it adds nothing to MvpView.
 */
package jp.co.torravo.japantripnavigator.ui.aboutjapan

import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface JapanInfoMvpView : MvpView
