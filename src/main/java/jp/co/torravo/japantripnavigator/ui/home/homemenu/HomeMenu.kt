/*
 * Lists the home menu entries, each pairing a position index with an icon and a title resource.
 * findByIndex maps an index back to its entry, so findByIndex(4) gives STORIES and an unknown
 * index such as 9 gives SPOT_SEARCH.
 */
package jp.co.torravo.japantripnavigator.ui.home.homemenu

import jp.co.torravo.japantripnavigator.R

enum class HomeMenu(val index: Int, val iconResId: Int, val titleResId: Int) {
    SPOT_SEARCH(0, R.drawable.ic_spot_search, R.string.spot_search),
    POPULAR_TRIPS(1, R.drawable.ic_popular_trip, R.string.popular_trips),
    NEARME(2, R.drawable.ic_nearme, R.string.nearme_home),
    TOPICS(3, R.drawable.ic_topics, R.string.topics),
    STORIES(4, R.drawable.ic_stories, R.string.stories_home),
    JAPAN_INFO(5, R.drawable.ic_japan_info, R.string.japan_info);

    companion object {
        fun findByIndex(index: Int): HomeMenu {
            var foundMenu: HomeMenu? = null
            HomeMenu.values().forEach {
                if (it.index == index) {
                    foundMenu = it
                    // This only moves on to the next element and does not stop the loop; because
                    // the indexes are unique, the result is the same.
                    return@forEach
                }
            }
            return foundMenu ?: SPOT_SEARCH
        }
    }
}
