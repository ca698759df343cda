/*
 * Defines the booking menu entries, each pairing a numeric index with an icon drawable and a title
 * string, and maps a tapped index back to its entry.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.bookmenu

import jp.co.torravo.japantripnavigator.R

/**
 * The indexes 0 to 2 follow declaration order, so findByIndex(1) returns RESTAURANT.
 */
enum class BookMenu(val index: Int, val menuIconResId: Int, val menuIconTitleResId: Int) {
    HOTEL(0, R.drawable.ic_book_hotel, R.string.home_book_menu_hotel),
    RESTAURANT(1, R.drawable.ic_book_restaurant, R.string.home_book_menu_restaurant),
    TOUR_AND_ACTIVITIES(2, R.drawable.ic_book_tour, R.string.home_book_menu_tour_and_activities);

    companion object {
        // Falls back to HOTEL when no menu has the given index
        fun findByIndex(index: Int): BookMenu {
            val menus = BookMenu.values()
            menus.forEach {
                if (it.index == index) {
                    return it
                }
            }
            return HOTEL
        }
    }
}
