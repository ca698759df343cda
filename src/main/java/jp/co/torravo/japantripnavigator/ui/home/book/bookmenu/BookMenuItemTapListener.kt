/*
 * Callback that receives the index of the tapped booking menu cell.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.bookmenu

interface BookMenuItemTapListener {
    fun onBookMenuTapped(index: Int)
}
