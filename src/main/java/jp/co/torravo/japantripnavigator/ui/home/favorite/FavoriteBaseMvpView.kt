package jp.co.torravo.japantripnavigator.ui.home.favorite

import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * View contract for the favorites host, adding nothing to MvpView.
 */
interface FavoriteBaseMvpView : MvpView
