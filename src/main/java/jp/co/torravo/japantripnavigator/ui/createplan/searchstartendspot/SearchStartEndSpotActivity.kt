/*
 * Lets the user choose a start or goal spot for a plan being built. Queries from the search box go
 * to the presenter, which calls back through the view methods below to show progress, no data, a
 * connection error or results. Results are kept in one list and split by StartEndSpotTag into one
 * tab page per tag, each a SearchStartEndSpotFragment. When a fragment reports a pick, the spot is
 * written into the plan as its start or goal and CreatePlanActivity is opened with the plan and
 * mode. onCreate reads the extras that createIntent puts in the intent.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evernote.android.state.State
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.ActivitySearchStartEndSpotBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity
import javax.inject.Inject

class SearchStartEndSpotActivity : BaseActivity(), SearchStartEndSpotFragment.OnFragmentInteractionListener, SearchStartEndSpotMvpView {

    @Inject lateinit var presenter: SearchStartEndSpotPresenter
    private lateinit var binding: ActivitySearchStartEndSpotBinding
    @State lateinit var createdPlan: CreatedPlan
    @State var mode = CreatePlanActivity.MODE_CREATE

    /**
     * Null until showSpots runs and again after clearSpots; spotsOfType treats null as an empty
     * list.
     */
    private var spots: List<SpotItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_start_end_spot)
        activityComponent.inject(this)
        presenter.attachView(this)
        // Must run before the toolbar title is chosen, since the title depends on isStart; a
        // missing extra means choosing the start.
        presenter.setStart(intent.getBooleanExtra("IS_START", true))
        binding.toolbar.title = getString(if (presenter.isStart()) R.string.select_boarding_point else R.string.select_destination)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.input.setIconifiedByDefault(false)
        binding.input.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                // A null query is ignored; returning false leaves SearchView's default submit
                // handling in place.
                s?.let { presenter.loadStartSpotList(it) }
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                return false
            }

        })
        binding.cancelButton.setOnClickListener {
            // Only hides the soft keyboard, and does nothing when no view has focus or the service
            // is not an InputMethodManager.
            val focusedView = currentFocus ?: return@setOnClickListener
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return@setOnClickListener
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        // Retry repeats the search with whatever text is in the box now.
        binding.connectionError.retryButton.setOnClickListener { presenter.loadStartSpotList(binding.input.query.toString()) }
        intent?.let {
            createdPlan = it.getParcelableExtra("CREATE_PLAN")
            mode = it.getIntExtra("MODE", CreatePlanActivity.MODE_CREATE)
        }
        // Runs after createdPlan and mode are read; submit true fires onQueryTextSubmit, so a
        // first search for the main_platform text starts at once.
        binding.input.setQuery(getString(R.string.main_platform), true)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (presenter.isStart()) {
            analyticsHelper?.trackStartingPoint()
        } else {
            analyticsHelper?.trackDestination()
        }
    }

    override fun onSpotSelected(spotItem: SpotItem) {
        // If the item has no spot the plan is left unchanged, yet CreatePlanActivity is still
        // started.
        spotItem.spot?.let {
            // The chosen spot is stored as a copy flagged as the plan's start or goal
            if (presenter.isStart()) {
                createdPlan.startSpot = it.copy(isDeparture = true)
            } else {
                createdPlan.goalSpot = it.copy(isGoal = true)
            }
        }
        startActivity(CreatePlanActivity.createIntent(this, mode, createdPlan))
    }

    override fun showProgress() {
        // Each show state hides tabs and pager; only showSpots makes them visible again.
        binding.tabs.visibility = View.GONE
        binding.pager.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showNoData() {
        binding.tabs.visibility = View.GONE
        binding.pager.visibility = View.GONE
        binding.noData.visibility = View.VISIBLE
    }

    override fun hideNoData() {
        binding.noData.visibility = View.GONE
    }

    override fun showConnectionError() {
        binding.tabs.visibility = View.GONE
        binding.pager.visibility = View.GONE
        binding.connectionError.errorLayout.visibility = View.VISIBLE
    }

    override fun hideConnectionError() {
        binding.connectionError.errorLayout.visibility = View.GONE
    }

    override fun clearSpots() {
        spots = null
        // Clearing results also removes any earlier connection error view.
        hideConnectionError()
    }

    override fun showSpots(spots: List<SpotItem>) {
        this.spots = spots
        // Adds one tab per StartEndSpotTag value, matching the page count the adapter reports.
        for (i in 0 until StartEndSpotTag.values().size) {
            binding.tabs.addTab(binding.tabs.newTab())
        }
        binding.tabs.visibility = View.VISIBLE
        binding.pager.visibility = View.VISIBLE
        // A fresh adapter is built on each result; this behavior means only the visible page
        // reaches the resumed state.
        binding.pager.adapter = PagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        binding.tabs.setupWithViewPager(binding.pager)
        binding.pager.adapter?.notifyDataSetChanged()
    }

    /**
     * Keeps items whose spot type equals the tag's queryCategory; for example, with five results
     * of which two have the station category, the station page gets those two.
     */
    private fun spotsOfType(type: StartEndSpotTag) = spots?.filter { it.spot?.type == type.queryCategory }
            ?: listOf()

    inner class PagerAdapter(fm: FragmentManager, behavior: Int) : FragmentStatePagerAdapter(fm, behavior) {

        override fun getCount(): Int {
            return StartEndSpotTag.values().size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return getString(StartEndSpotTag.values()[position].tagWordRes)
        }

        override fun getItem(position: Int): Fragment {
            // Positions are matched to tag indexes; since getCount is the number of tags, the
            // throw is reached only for a position no tag's index equals.
            return when (position) {
                StartEndSpotTag.STATION.index -> SearchStartEndSpotFragment.newInstance(spotsOfType(StartEndSpotTag.STATION))
                StartEndSpotTag.AIRPORT.index -> SearchStartEndSpotFragment.newInstance(spotsOfType(StartEndSpotTag.AIRPORT))
                StartEndSpotTag.HOTEL.index -> SearchStartEndSpotFragment.newInstance(spotsOfType(StartEndSpotTag.HOTEL))
                else -> throw IllegalArgumentException()
            }
        }
    }

    companion object {

        /**
         * The extra keys here must match those onCreate reads: CREATE_PLAN, MODE and IS_START.
         */
        fun createIntent(context: Context, createdPlan: CreatedPlan, mode: Int, isStart: Boolean): Intent {
            val intent = Intent(context, SearchStartEndSpotActivity::class.java)
            intent.putExtra("CREATE_PLAN", createdPlan)
            intent.putExtra("MODE", mode)
            intent.putExtra("IS_START", isStart)
            return intent
        }
    }
}
