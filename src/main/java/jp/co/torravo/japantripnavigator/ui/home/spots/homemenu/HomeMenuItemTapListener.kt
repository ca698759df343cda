/*
 * Callback through which a home menu grid cell reports which menu was tapped.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots.homemenu

interface HomeMenuItemTapListener {

    /**
     * メニューがタップされたことをListenerに通知します。
     */
    fun onMenuTapped(index: Int)
}
