/*
 * Shows a list of plans in which each element of items is either a PlanItem or a ProgressStub.
 * getItemViewType picks one of three layouts: a top card at position 0 unless noTop is set, a
 * progress row for stubs, and a regular plan row otherwise. onBindViewHolder fills the plan rows
 * through shared text helpers and Glide. onClickListener must be assigned before the first holder
 * is created, because each plan holder attaches it at construction. Each bind stores the PlanItem
 * in itemView.tag so the listener can find which plan was tapped.
 */
package jp.co.torravo.japantripnavigator.ui.daytrip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Plan
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.databinding.ItemHomePlanTopBinding
import jp.co.torravo.japantripnavigator.databinding.ItemPlanListBinding
import jp.co.torravo.japantripnavigator.databinding.ItemProgressStubBinding
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

/**
 * [RecyclerView.Adapter] that can display a [Plan].
 */
class DayTripPlanListAdapter constructor(val context: Context, private val noTop: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds PlanItem and ProgressStub entries together; other types get a plan layout but bind
     * nothing.
     */
    var items: MutableList<Any> = emptyList<Any>().toMutableList()

    /**
     * Read in onCreateViewHolder, so leaving it unassigned throws
     * UninitializedPropertyAccessException on the first plan or top row.
     */
    lateinit var onClickListener: View.OnClickListener

    // 1: top plan, 2: plan, 3: progress
    override fun getItemViewType(position: Int): Int {
        // An index outside the list falls back to the plain plan layout instead of throwing.
        val item = items.getOrNull(position) ?: return 2
        return when {
            // A stub is checked before position, so a stub at index 0 still gets the progress
            // layout.
            item is ProgressStub -> 3
            position == 0 && !noTop -> 1
            else -> 2
        }
    }

    /**
     * ProgressViewHolder gets no listener, so tapping the loading row does nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_home_plan_top, parent, false)
                PlanViewTopHolder(view, onClickListener)
            }
            3 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_progress_stub, parent, false)
                ProgressViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_plan_list, parent, false)
                PlanViewHolder(view, onClickListener)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlanViewHolder -> {
                // A null plan leaves the recycled view showing the previous item's content.
                val planItem = items.getOrNull(position) as? PlanItem
                planItem?.plan?.let { plan ->
                    with(holder.binding) {
                        planNameText.text = planName(plan)
                        planSpotNumText.text = spotCountText(plan)
                        planTimeText.text = totalTimeText(plan)
                        planPlaceText.text = startPointName(plan)

                        // Holds one URL per spot whose image list is non-empty, taking that list's
                        // first image or an empty string when its url is null.
                        val urls = mutableListOf<String>()
                        plan.spots?.forEach { spot ->
                            spot.images?.let {
                                if (it.isNotEmpty()) {
                                    urls += (spot.images?.firstOrNull()?.url ?: "")
                                }
                            }
                        }

                        // All four slots are hidden first because recycled views keep their old
                        // visibility; loadImage re-shows only the slots chosen below.
                        imageSpotA.visibility = View.GONE
                        imageSpotB.visibility = View.GONE
                        imageSpotC.visibility = View.GONE
                        imageSpotD.visibility = View.GONE
                        (when (urls.size) {
                            in Int.MIN_VALUE..1 -> imageSpotA.let(::listOf)
                            // Images are assigned to slots in order, so 2 URLs fill A and C, 3
                            // fill A, B and C, and 6 fill A through D using only the first four.
                            // With no URLs, slot A is still loaded with an empty string.
                            2 -> listOf(imageSpotA, imageSpotC)
                            3 -> imageSpotA.let { listOf(it, imageSpotB, imageSpotC) }
                            else -> imageSpotA.let { listOf(it, imageSpotB, imageSpotC, imageSpotD) }
                        }).forEachIndexed { index, imageView ->
                            loadImage(imageView, urls.getOrElse(index) { "" })
                        }

                        holder.itemView.tag = planItem
                    }
                }
            }
            is PlanViewTopHolder -> {
                val planItem = items.getOrNull(position) as? PlanItem
                planItem?.plan?.let { plan ->
                    with(holder.binding) {
                        homeplanTopName.text = planName(plan)
                        planSpotNumText.text = spotCountText(plan)
                        planTimeText.text = totalTimeText(plan)
                        // The top image is loaded only when the plan has one, so otherwise the
                        // view keeps whatever it showed before.
                        plan.images?.firstOrNull()?.url?.let {
                            loadImage(homeplanTopImage, it)
                        }
                        planPlaceText.text = startPointName(plan)
                        holder.itemView.tag = planItem
                    }
                }
            }
        }
    }

    /**
     * A null name becomes the literal text "null" through string interpolation.
     */
    private fun planName(plan: Plan) = "${plan.name}"

    private fun spotCountText(plan: Plan): String {
        // Missing spots give an empty label; a list of 3 spots passes 3 both to select the plural
        // form and as the format argument.
        val spotCount = plan.spots?.size ?: return ""
        return context.resources.getQuantityString(R.plurals.common_spots, spotCount, spotCount)
    }

    private fun totalTimeText(plan: Plan): String {
        // A spot without a stay time counts as 0. For example, stays of 30 and 45 and intervals of
        // 10 and 0 give 85, which is passed to formatDuration.
        val stayTime = plan.spots?.sumOf { it.stayTime ?: 0 } ?: 0
        val moveTime = plan.spots?.sumOf { it.intervalTime } ?: 0
        return FormatConvertUtils.formatDuration(context, stayTime + moveTime)
    }

    private fun startPointName(plan: Plan): String? {
        // Null entries and entries whose level is not 2 are dropped, and the last remaining name
        // is used. The result is null when nothing matches or startPoint is null.
        return plan.startPoint?.mapNotNull { it?.takeIf { it.level == 2 } }
                ?.map { it.name }
                ?.lastOrNull()
    }

    private fun loadImage(imageView: ImageView, url: String) {
        imageView.visibility = View.VISIBLE
        // The request is sized to the view's current width and height, and the placeholder shows
        // until the image arrives.
        with(CustomGlideApp.with(context).load(url)
                .placeholder(R.drawable.no_photo)
                .override(imageView.width, imageView.height)) {
            into(imageView)
        }
    }

    inner class PlanViewTopHolder(itemView: View, onClickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast requires item_home_plan_top to be a data binding layout of this binding class,
         * or construction throws ClassCastException.
         */
        var binding: ItemHomePlanTopBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemHomePlanTopBinding

        init {
            itemView.setOnClickListener(onClickListener)

            // The ad is requested once per holder when it is created, not on each bind.
            loadAd(binding.adView)
            binding.adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The ad container is shown only after a successful load and hidden on
                    // failure.
                    binding.layoutAdView.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    binding.layoutAdView.visibility = View.GONE
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                }
            }
        }

        private fun loadAd(adView: PublisherAdView) {
            var adRequest = PublisherAdRequest.Builder()
            val component = JtbApplication.getInstance(context).appComponent
            // The app language code is sent with the ad request as the "lng" custom targeting
            // value.
            val code = component.preferencesHelper().appLanguage.code
            adRequest.addCustomTargeting("lng", code)
            adView.loadAd(adRequest.build())
        }
    }

    inner class PlanViewHolder(itemView: View, onClickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemPlanListBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemPlanListBinding

        init {
            itemView.setOnClickListener(onClickListener)
        }
    }

    /**
     * ProgressStub is an empty marker placed in items to make a row use the progress layout.
     */
    class ProgressStub
    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemProgressStubBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemProgressStubBinding
    }

    companion object
}
