/*
 * Builds the home screen: a child fragment for the spot list fills the content container, and a
 * grid of menu buttons sits in the collapsing app bar above it, each button opening its own
 * activity. The view and binding must exist before onResume, which builds the menu items,
 * collapses the bar and installs the offset and scroll listeners. onPause undoes the registrations
 * that would otherwise pile up, using the listener references kept in fields. Menu taps come back
 * through onMenuTapped, which maps the tapped item's index to a HomeMenu value.
 */
package jp.co.torravo.japantripnavigator.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.disposables.Disposable
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.FragmentHomeBinding
import jp.co.torravo.japantripnavigator.ui.aboutjapan.JapanInfoActivity
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanListActivity
import jp.co.torravo.japantripnavigator.ui.home.homemenu.HomeMenu
import jp.co.torravo.japantripnavigator.ui.home.homemenu.HomeMenuAppbarItem
import jp.co.torravo.japantripnavigator.ui.home.spots.HomeSpotsTopFragment
import jp.co.torravo.japantripnavigator.ui.home.spots.homemenu.HomeMenuItemTapListener
import jp.co.torravo.japantripnavigator.ui.map.homemap.HomeMapActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchActivity
import jp.co.torravo.japantripnavigator.ui.stories.HomeStoriesActivity
import jp.co.torravo.japantripnavigator.ui.topics.TopicsActivity

class HomeFragment : BaseFragment(), HomeMenuItemTapListener {
    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the marker interface fails at once with a
        // RuntimeException.
        if (context !is OnFragmentInteractionListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, so injected members are ready before onCreateView and
        // onResume use the fragment.
        fragmentComponent.inject(this)
    }

    private var listener: OnFragmentInteractionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        binding = FragmentHomeBinding.bind(view)

        // Runs after binding is assigned because replaceFragment reads the container id from it;
        // each new view puts a fresh HomeSpotsTopFragment in the container.
        replaceFragment(childFragmentManager, HomeSpotsTopFragment.newInstance())

        // The grid has six spans; how many spans each menu item takes is up to the item, not to
        // this fragment.
        binding.appbarRecycler.layoutManager = GridLayoutManager(activity, 6)
        binding.appbarRecycler.adapter = adapter
        // With no item animator, the list swap in onResume redraws without change animations.
        binding.appbarRecycler.itemAnimator = null

        return view
    }

    private lateinit var binding: FragmentHomeBinding

    /**
     * Created once per fragment instance, so it outlives view recreation and is attached again to
     * each new RecyclerView.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onResume() {
        super.onResume()

        // Must be set before the items are built, since each item captures this listener; a null
        // activity or listener yields an empty menu.
        menuTapListener = this

        val items = ArrayList<HomeMenuAppbarItem>().apply {
            for (menu in HomeMenu.values()) {
                activity?.let { activity ->
                    menuTapListener?.let {
                        add(HomeMenuAppbarItem(activity, menu, it))
                    }
                }
            }
        }
        // Groupie diffs this list, one item per HomeMenu value in enum order, against the items
        // shown before.
        adapter.update(items)

        // Example with totalScrollRange 200: offset -50 collapses to -200 without animation, while
        // offset 0 (fully expanded) is also left alone.
        val offsetChanged = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // A bar already fully collapsed is left alone: collapsing it again asks for a new
            // layout, which reports the offset again, frame after frame.
            if (verticalOffset < 0 && verticalOffset > -appBarLayout.totalScrollRange) {
                appBarLayout.setExpanded(false, false)
            }
        }
        // The exact instance is kept so onPause can remove it; without that, each resume would add
        // one more listener.
        offsetListener = offsetChanged
        binding.appbar.addOnOffsetChangedListener(offsetChanged)

        binding.appbar.setExpanded(false, true)
        binding.fragmentContainer.scrollTo(0, binding.fragmentContainer.scrollY + 1)

        // A safe cast: if the params are of another type, the flag is not reset. Resetting to
        // SCROLL clears a NO_SCROLL left from the last visit.
        val params = binding.appbarRecycler.layoutParams as? AppBarLayout.LayoutParams
        params?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL

        // Pin the menu bar open once the content has been scrolled far enough down
        binding.fragmentContainer.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrollParams = binding.appbarRecycler.layoutParams as? AppBarLayout.LayoutParams
            // Example: scrollY 2000 expands the bar and blocks it from scrolling; scrollY 1900 or
            // less lets it scroll and collapses it. Setting a listener again on the next resume
            // replaces this one.
            if (scrollY > 1900) {
                binding.appbar.setExpanded(true, false)
                scrollParams?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            } else {
                scrollParams?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                binding.appbar.setExpanded(false, false)
            }
        }

        (activity as BaseActivity).analyticsHelper?.trackHomeTop()
    }

    private fun replaceFragment(manager: FragmentManager, fragment: Fragment) {
        val transaction = manager.beginTransaction()

        transaction.replace(binding.fragmentContainer.id, fragment)
        // commit() only schedules the transaction, so the child fragment is added after this
        // method returns.
        transaction.commit()
    }

    override fun onMenuTapped(index: Int) {
        // index is the tapped item's HomeMenu.index value, not its position in the list.
        val menu = HomeMenu.findByIndex(index)

        // Each branch does nothing when the fragment has no context, such as after it has been
        // detached.
        when (menu) {
            HomeMenu.SPOT_SEARCH -> {
                context?.let { startActivity(SpotSearchActivity.createIntent(it)) }
            }
            HomeMenu.TOPICS -> {
                context?.let { startActivity(TopicsActivity.createIntent(it)) }
            }
            HomeMenu.POPULAR_TRIPS -> {
                context?.let { startActivity(DayTripPlanListActivity.createIntent(it)) }
            }
            HomeMenu.STORIES -> {
                context?.let { startActivity(HomeStoriesActivity.createIntent(it)) }
            }
            HomeMenu.NEARME -> {
                context?.let { startActivity(HomeMapActivity.createIntent(it)) }
            }
            HomeMenu.JAPAN_INFO -> {
                context?.let { startActivity(JapanInfoActivity.newIntent(it)) }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        menuTapListener = null
        // Removes the listener that onResume added and clears the tap listener, so each resumed
        // period registers exactly once.
        offsetListener?.let { binding.appbar.removeOnOffsetChangedListener(it) }
        offsetListener = null
        disposable?.dispose()
    }

    /**
     * Has no members; onAttach only checks that the host implements it.
     */
    interface OnFragmentInteractionListener

    private var menuTapListener: HomeMenuItemTapListener? = null

    private var disposable: Disposable? = null

    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
