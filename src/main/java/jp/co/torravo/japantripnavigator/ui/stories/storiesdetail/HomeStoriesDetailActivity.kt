/*
 * Shows one Interest story handed over through newIntent: its title, explanation, image pager,
 * child details, popular spots and a list of the other stories. onCreate reads the Interest and
 * fills the static views from it. The activity attaches itself to HomeStoriesDetailPresenter as
 * its HomeStoriesDetailMvpView and hands it spot searches, spot loads and Miko access checks. The
 * view methods below are how results, progress and errors come back. The presenter is detached
 * again in onDestroy.
 */
package jp.co.torravo.japantripnavigator.ui.stories.storiesdetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Interest
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.store.InterestStore
import jp.co.torravo.japantripnavigator.databinding.ActivityStoriesDetailBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.ui.widget.FeaturePagerAdapter
import jp.co.torravo.japantripnavigator.util.AppUtils
import jp.co.torravo.japantripnavigator.util.ext.setVisible

class HomeStoriesDetailActivity : BaseActivity(),
    HomeStoriesDetailMvpView,
    FeaturePagerAdapter.OnFeatureImageClickListener {

    companion object {

        private const val KEY_INTEREST_BUNDLE = "INTEREST"
        private const val KEY_INTEREST = "KEY_INTEREST"

        /**
         * The Interest is wrapped in its own Bundle under KEY_INTEREST, and that Bundle goes into
         * the Intent under KEY_INTEREST_BUNDLE, so onCreate must unwrap both layers with the same
         * keys.
         */
        fun newIntent(context: Context, data: Interest): Intent {
            val bundle = Bundle()
            bundle.putParcelable(KEY_INTEREST, data)

            val intent = Intent(context, HomeStoriesDetailActivity::class.java)
            intent.putExtra(KEY_INTEREST_BUNDLE, bundle)

            return intent
        }
    }

    @Inject lateinit var presenter: HomeStoriesDetailPresenter

    private lateinit var binding: ActivityStoriesDetailBinding

    /**
     * Set in onCreate from the launching Intent; onResume and the other-spots button read it
     * later.
     */
    private lateinit var interest: Interest

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_stories_detail)

        // Injection has to come before attachView, because presenter is a lateinit field that is
        // filled here.
        activityComponent.inject(this)
        presenter.attachView(this)
        // The view is detached again in onDestroy.

        // 1. Read interest
        val bundle = intent.getBundleExtra(KEY_INTEREST_BUNDLE)
        // All screen setup sits inside this let, so an Intent without an Interest leaves the views
        // as the layout declares them.
        bundle.getParcelable<Interest>(KEY_INTEREST)?.let {
            interest = it
            presenter.checkMikoFirstAccess()

            // 2.1 close button
            binding.back.setOnClickListener {
                onBackPressed()
            }

            // 2.2 title
            binding.toolbarTitle.text = interest.name
            binding.interestTitle.text = interest.name
            binding.interestExplain.text = interest.comment

            // 2.3 feature
            val context = this.baseContext
            val screenWidth = AppUtils.getScreenWidth(context)
            val w = resources.getInteger(R.integer.feature_picture_w)
            val h = resources.getInteger(R.integer.feature_picture_h)
            // The division is integer division and runs before the multiplication. For example, a
            // width of 1080 with w 16 and h 9 gives 1080/16 = 67, then 67*9 = 603, then 603+180 =
            // 783.
            val height = screenWidth / w * h + 180
            val layoutParams = FrameLayout.LayoutParams(screenWidth, height)

            binding.featureViewpager.layoutParams = layoutParams

            // A null image list becomes an empty list, so the adapter count below is 0 and the
            // skeleton stays shown instead of the pager.
            val pics = interest.images ?: arrayListOf()
            val adapter = FeaturePagerAdapter(context, pics, true, this)
            binding.featureViewpager.adapter = adapter

            if (adapter.count > 0) {
                binding.featureViewpagerSkeleton.visibility = View.GONE
                binding.featureViewpager.visibility = View.VISIBLE
            } else {
                binding.featureViewpagerSkeleton.visibility = View.VISIBLE
                binding.featureViewpager.visibility = View.GONE
            }

            binding.indicator.setViewPager(binding.featureViewpager)

            // 2.4 details list
            val interestChildren = interest.children
            // When children is null, the list gets no adapter and keeps the visibility the layout
            // gives it.
            if (interestChildren != null) {
                binding.interestDetailList.visibility = View.VISIBLE
                binding.interestDetailList.adapter =
                        InterestDetailAdapter(
                            interestChildren
                        )
            }

            // 2.5 popular spots
            val searchParam = interest.topTenParam
            // Only the first topTenParam entry is searched; a null or empty list starts no search
            // at all.
            if (searchParam != null && searchParam.isNotEmpty()) {
                presenter.searchSpots(searchParam.first())
            }

            // 2.6 other stories
            val onItemClick: (Interest) -> Unit = { interest ->
                startActivity(
                    newIntent(
                        this,
                        interest
                    )
                )
            }

            // Rows count as the same item when their ids match, and as unchanged only when equals
            // reports the two Interests equal.
            val diffCallback = object : DiffUtil.ItemCallback<Interest>() {
                override fun areItemsTheSame(oldItem: Interest, newItem: Interest): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: Interest, newItem: Interest): Boolean {
                    return oldItem == newItem
                }
            }

            val otherStoriesAdapter =
                    HomeStoriesDetailOtherStoriesAdapter(
                        this,
                        onItemClick,
                        diffCallback
                    )
            // The list is whatever InterestStore.withoutInterest returns for the story currently
            // shown.
            otherStoriesAdapter.submitList(InterestStore.withoutInterest(interest))
            binding.otherStoriesList.adapter = otherStoriesAdapter

            // 2.7 show mikos message
            binding.miko.root.setOnClickListener {
                presenter.markMikoAccessed()
                binding.miko.mikoMessageText.text = getString(R.string.friend_mode_message)
                startActivity(ChatActivity.createIntent(this))
            }
        }
    }

    /**
     * Tracking runs on every resume, not only the first one, and is skipped when analyticsHelper
     * is null.
     */
    override fun onResume() {
        super.onResume()
        analyticsHelper?.trackStoriesDetail(interest.id)
    }

    override fun onDestroy() {
        // The presenter releases its view before the activity is torn down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun showSpots(spots: List<Spot>) {
        val diffCallback = object : DiffUtil.ItemCallback<Spot>() {
            override fun areContentsTheSame(oldItem: Spot, newItem: Spot): Boolean {
                return oldItem == newItem
            }

            @SuppressLint("DiffUtilEquals")
            override fun areItemsTheSame(oldItem: Spot, newItem: Spot): Boolean {
                return oldItem.id == newItem.id
            }
        }
        // A new adapter replaces the old one on each call. It receives the full list in its
        // constructor, but submitList below shows at most the first four, so three spots show all
        // three.
        val adapter = PopularSpotAdapter(this, spots, diffCallback)
        // Each row's tag must hold its Spot. Spots with a null id are ignored, and all others go
        // to presenter.loadSpot.
        adapter.onClickListener = View.OnClickListener { view ->
            val spot = view.tag as Spot
            spot.id?.let {
                presenter.loadSpot(it)
            }
        }
        adapter.submitList(spots.take(4))

        binding.storySpotsList.adapter = adapter

        binding.otherSpotsButton.setOnClickListener {
            // The tap is ignored when recommendParam is null or empty, or when its first key or
            // value is null.
            val recommend = interest.recommendParam?.firstOrNull()
            val destination = recommend?.key ?: return@setOnClickListener
            val departure = recommend?.value ?: return@setOnClickListener
            // The conditions are cleared first so values from an earlier search cannot carry over.
            // The story name becomes the origin, the first recommendParam key the destination and
            // its value the departure.
            SpotSearchCondition.clearAll()
            SpotSearchCondition.originCode = interest.name
            SpotSearchCondition.destinationCode = destination
            SpotSearchCondition.departureCode = departure

            startActivity(
                SearchResultListActivity.createSearchableIntent(
                    this
                )
            )
        }
    }

    /**
     * This hides the whole section container, not just the list.
     */
    override fun hideSpotsOfThisStories() {
        binding.spotsOfThisStoriesContainer.setVisible(false)
    }

    override fun showSpotDetail(spotItem: SpotItem) {
        startActivity(
            SpotDetailActivity.createSpotIntent(
                this,
                spotItem
            )
        )
    }

    override fun showErrorToast() {
        Toast.makeText(
            this,
            getString(R.string.message_load_spot_item_error),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showProgress() {
        binding.progressBar.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressBar.setVisible(false)
    }

    /**
     * The help text stays until the Miko card is tapped, and the tap replaces it with
     * friend_mode_message.
     */
    override fun showMikoMessage() {
        binding.miko.mikoMessageText.text = getString(R.string.friend_mode_help_message)
    }

    /**
     * This is called by FeaturePagerAdapter, which gets this activity as its listener in onCreate.
     * A null id does nothing, and otherwise the tap takes the same loadSpot path as a popular-spot
     * tap.
     */
    override fun onSightIdClick(sightId: String?) {
        sightId?.let {
            presenter.loadSpot(it)
        }
    }
}
