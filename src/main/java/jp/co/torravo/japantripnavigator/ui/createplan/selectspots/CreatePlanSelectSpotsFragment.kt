/*
 * Shows the spots offered while a plan is being built. The presenter does the loading and calls
 * back into the show and set methods here. onCreateView inflates the layout, attaches the
 * presenter, wires the buttons and starts both loads, and onDestroyView detaches the presenter.
 * Spot taps and search requests go to the host through OnFragmentInteractionListener, which
 * onAttach requires the context to implement.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.selectspots

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.FragmentCreatePlanSelectSpotsBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotHorizontalRecyclerAdapter
import jp.co.torravo.japantripnavigator.util.RxEventBus

/**
 * Shows two spot lists, each with its own progress bar and connection error view. The first error
 * view retries loadSpots and the second retries loadRecommendationSpots.
 */
class CreatePlanSelectSpotsFragment : BaseFragment(), CreatePlanSelectSpotsMvpView {



    /**
     * Filled by fragmentComponent.inject in onCreate, which runs before onCreateView uses the
     * presenter.
     */
    @Inject lateinit var presenter: CreatePlanSelectSpotsPresenter

    @Inject lateinit var rxEventBus: RxEventBus

    /**
     * Null before onAttach and after onDetach; every use is a safe call, so events raised while
     * detached are dropped.
     */
    private var listener: OnFragmentInteractionListener? = null

    /**
     * Null until onCreateView assigns it; the view methods use safe calls and do nothing while it
     * is null.
     */
    private var binding: FragmentCreatePlanSelectSpotsBinding? = null


    companion object {
        fun newInstance() = CreatePlanSelectSpotsFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_plan_select_spots, container, false)
        // Attached before the loads below so their callbacks have a view to update.
        presenter.attachView(this)
        binding?.let {
            it.connectionError?.retryButton?.setOnClickListener { presenter.loadSpots() }
            it.secondConnectionError?.retryButton?.setOnClickListener { presenter.loadRecommendationSpots() }
            it.searchButton?.setOnClickListener { listener?.onSearchSpotRequested() }
            it.noData?.noDataText?.text = getString(R.string.selection_no_result)
            it.noData?.noDataButton?.text = getString(R.string.r_search_again)
            it.noData?.noDataButton?.setOnClickListener {
                // let with an empty block yields Unit, which is non-null, so this returns only
                // when context is null, that is, when the fragment is not attached.
                context?.let {}?:return@setOnClickListener
                listener?.onSearchSpotRequested()
            }
            // The button starts hidden; showNoData reveals the no-data container but does not
            // change this button.
            it.noData?.noDataButton?.visibility = View.GONE
        }


        // Both lists are requested each time the view is created, so coming back to this fragment
        // from the back stack loads them again.
        presenter.loadSpots()
        presenter.loadRecommendationSpots()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun showContents(spotItems: MutableList<SpotItem>) {

        context?.let {
            // A new adapter replaces the previous one on each call, and nothing is shown while the
            // fragment has no context.
            val adapter = SpotHorizontalRecyclerAdapter(it,spotItems, {listener?.onSpotClick(it)})
            binding?.favoriteSpotsRecycler?.adapter = adapter
        }
    }

    override fun showRecommendationSpots(spotItems: MutableList<SpotItem>) {
        binding?.let {
            // Reveals the same title and frame that setRecommendationVisible(true) does.
            it.recommendationTitle?.visibility = View.VISIBLE
            it.secondFrame?.visibility = View.VISIBLE
        }
        context?.let {
            val adapter = SpotHorizontalRecyclerAdapter(it,spotItems, {listener?.onSpotClick(it)})
            binding?.recommendationRecycler?.adapter = adapter
        }
    }

    override fun showProgress() {
        binding?.progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding?.progressBar?.visibility = View.GONE
    }

    override fun showNoData() {
        binding?.noData?.root?.visibility = View.VISIBLE
    }

    override fun hideNoData() {
        binding?.noData?.root?.visibility = View.GONE
    }

    override fun showConnectionError() {
        binding?.connectionError?.errorLayout?.visibility = View.VISIBLE
    }

    override fun hideConnectionError() {
        binding?.connectionError?.errorLayout?.visibility = View.GONE
    }

    override fun setSpotsLoading(loading: Boolean) {
        // Drives recommendationProgressBar, whereas showProgress and hideProgress drive
        // progressBar.
        binding?.recommendationProgressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setRecommendationVisible(visible: Boolean) {
        binding?.recommendationTitle?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.secondFrame?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setConnectionErrorVisible(visible: Boolean) {
        // Controls the second error view; showConnectionError and hideConnectionError control the
        // first.
        binding?.secondConnectionError?.errorLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }


    interface OnFragmentInteractionListener {
        /**
         * Called when the user clicks on a spot.
         *
         * @param spotItem The [SpotItem].
         */
        fun onSpotClick(spotItem: SpotItem)
        /**
         * Raised by both the search button and the no-data button.
         */
        fun onSearchSpotRequested()

    }

}
