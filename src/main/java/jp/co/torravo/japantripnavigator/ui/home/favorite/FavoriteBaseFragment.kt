/*
 * Fragment hosting a two-tab pager of favorite spots and favorite plans. newInstance may store a
 * start page in the arguments, and onCreateView reads it back after building the tabs and adapter.
 * Dependencies are injected in onCreate, before onCreateView uses the presenter. The presenter is
 * attached when the view is created and detached in onDestroyView.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.FragmentFavoriteBaseBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans.FavoritePlanListFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots.FavoriteSpotListFragment
import jp.co.torravo.japantripnavigator.ui.main.MainActivity

class FavoriteBaseFragment : BaseFragment(), FavoriteBaseMvpView {

    @Inject
    lateinit var presenter: FavoriteBasePresenter

    private lateinit var binding: FragmentFavoriteBaseBinding

    private lateinit var pagerAdapter: PagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen here because onCreateView reads the lateinit presenter.
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_favorite_base, container, false)
        binding = FragmentFavoriteBaseBinding.bind(view)
        presenter.attachView(this)

        TabCategory.values().forEach { _ -> binding.tabLayout.addTab(binding.tabLayout.newTab()) }

        // childFragmentManager is used because the pages are fragments nested inside this one.
        pagerAdapter = PagerAdapter(childFragmentManager)
        binding.pager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.pager)
        // With only two pages, this limit keeps both pages created while the user switches tabs.
        binding.pager.offscreenPageLimit = 2

        // When the key is absent, getInt returns 0, so the spots tab shows. An index of 1 opens
        // the plans tab.
        arguments?.getInt("FAVORITE_PAGER_INDEX")?.let {
            binding.pager.currentItem = it
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.run {
            // selectTab is only called when the host is a MainActivity.
            selectTab()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    private enum class TabCategory(val titleRes: Int) {
        FAVORITE_SPOTS(R.string.favorite_list_tab_1),
        FAVORITE_PLANS(R.string.favorite_list_tab_2)
    }

    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int = TabCategory.values().size

        override fun getPageTitle(position: Int): CharSequence {
            // The position indexes TabCategory in declaration order, so the enum order must match
            // the order of pages in getItem.
            return getString(TabCategory.values()[position].titleRes)
        }

        override fun getItem(position: Int): Fragment {
            // Positions stay within 0 and 1 because getCount equals the two TabCategory values.
            return when (position) {
                0 -> FavoriteSpotListFragment.newInstance()
                1 -> FavoritePlanListFragment.newInstance(true, true)
                else -> throw IllegalArgumentException()
            }
        }
    }

    companion object {
        /**
         * A null index leaves the bundle without the key, so the pager starts on page 0.
         */
        fun newInstance(index: Int?): FavoriteBaseFragment {

            val fragment = FavoriteBaseFragment()
            val args = Bundle()

            index?.let {
                args.putInt("FAVORITE_PAGER_INDEX", it)
            }
            fragment.arguments = args
            return fragment

        }
    }
}
