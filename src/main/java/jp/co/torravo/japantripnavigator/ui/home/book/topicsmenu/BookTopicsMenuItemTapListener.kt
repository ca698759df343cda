/*
 * Callback that receives the index of a tapped topic, as BookTopicsMenuItem sends it.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.topicsmenu

interface BookTopicsMenuItemTapListener {

    fun onMenuTapped(which: Int)

}
