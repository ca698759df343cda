/*
 * Supplies the five main tab fragments to a view pager and remembers which one is currently shown.
 * Only the visible fragment is resumed; the others stay at most started.
 */
package jp.co.torravo.japantripnavigator.ui.main

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import jp.co.torravo.japantripnavigator.ui.home.HomeFragment
import jp.co.torravo.japantripnavigator.ui.home.book.BookFragment
import jp.co.torravo.japantripnavigator.ui.home.customizedplan.CustomizedPlanListFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.FavoriteBaseFragment
import jp.co.torravo.japantripnavigator.ui.home.setting.SettingFragment

class MainPagerAdapter(
        fm: FragmentManager,
        private val favoritePagerIndex: Int
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 5

    var currentFragment: Fragment? = null
        private set

    /**
     * Position 1 passes the favorite pager index through to the favorites fragment. A position
     * that matches no branch throws, so the count of 5 must stay in step with these cases.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> HomeFragment.newInstance()
        1 -> FavoriteBaseFragment.newInstance(favoritePagerIndex)
        MainActivity.TAB_POSITION_PLAN -> CustomizedPlanListFragment.newInstance()
        3 -> BookFragment.newInstance()
        4 -> SettingFragment.newInstance()
        else -> throw IllegalArgumentException()
    }

    /**
     * Records the pager's primary fragment so callers can reach the visible tab. currentFragment
     * stays null until the first call.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (currentFragment != obj) {
            currentFragment = obj as Fragment
        }
        super.setPrimaryItem(container, position, obj)
    }
}
