/*
 * Fills the plan-detail spot list, drawing each Spot as one stop on a numbered vertical timeline.
 * onCreateViewHolder inflates a row and hands the adapter's image and favorite listeners to the
 * holder, which attaches them once. onBindViewHolder then fills every field again on each bind.
 * Rows other than the last show the travel leg to the next spot, with one icon per travel mode and
 * a banner for airplane legs; the last row shows the finish marker instead. All four listener
 * properties must be assigned before rows are created or tapped.
 */
package jp.co.torravo.japantripnavigator.ui.plandetail

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.net.URL

import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.databinding.ItemPlanDetailListBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.CustomTabsUtil
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.UriUtil
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

/**
 * プラン詳細画面　スポットリストAdapter
 */

class PlanSpotsAdapter (
    private val context: Context,
    private val spots: List<Spot>,
    private val actionMode: Int
) : RecyclerView.Adapter<PlanSpotsAdapter.PlanSpotsViewHolder>() {

    /**
     * These two are attached once per holder in its init, so they receive only the tapped View.
     * The spot is read back from the tags set at the end of onBindViewHolder. They must be set
     * before the first onCreateViewHolder, because reading an unset lateinit throws.
     */
    lateinit var imageClickListener : View.OnClickListener
    lateinit var favClickListener : View.OnClickListener
    /**
     * These are read only when a tap happens. The details callback gets the row's spot. The
     * directions callback gets the pair (this spot, next spot).
     */
    lateinit var detailsClickListener: (Spot) -> Unit
    lateinit var getDirectionClickListener: (Pair<Spot, Spot>) -> Unit

    companion object

    // 移動手段に対応するアイコン（未指定の場合は徒歩）
    private fun getIconResource(str: String?): Int {
        // A missing travel mode falls back to the walking icon.
        if (str == null) {
            return R.drawable.walk_tab_on
        }
        // Matching is case-insensitive, so "Train" and "TRAIN" both give the rail icon. "airplane"
        // and "air" share the air icon, and any unknown string gets plane_tab_on.
        return when (str.lowercase()) {
            "airplane", "air" -> R.drawable.air_tab_on
            "bus" -> R.drawable.bus_tab_on
            "walk" -> R.drawable.walk_tab_on
            "ferry" -> R.drawable.ferry_tab_on
            "train" -> R.drawable.rail_tab_on
            else -> R.drawable.plane_tab_on
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanSpotsViewHolder {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_plan_detail_list, parent, false)

        // Each holder keeps the listeners current at creation time, so reassigning the properties
        // later does not reach holders that already exist.
        return PlanSpotsViewHolder(itemView, imageClickListener, favClickListener)
    }

    override fun getItemCount() = spots.size

    // 2つ目以降の移動手段アイコンに付ける目印
    private val addedMeansIconTag = Any()

    /**
     * Holders are reused, so icons added by an earlier bind must be cleared before new ones are
     * added. The loop runs backwards so removing index i does not shift children it has not
     * visited yet. The identity check (===) removes only views that carry this adapter's marker,
     * which leaves the layout's own first icon in place.
     */
    private fun removeAddedMeansIcons(layout: ViewGroup) {
        for (i in layout.childCount - 1 downTo 0) {
            if (layout.getChildAt(i).tag === addedMeansIconTag) {
                layout.removeViewAt(i)
            }
        }
    }

    inner class PlanSpotsViewHolder(
        itemView: View,
        imageClickListener: View.OnClickListener,
        favClickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast only holds because onCreateViewHolder inflates item_plan_detail_list, the
         * layout behind ItemPlanDetailListBinding.
         */
        val binding: ItemPlanDetailListBinding =
            DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemPlanDetailListBinding

        init{
            binding.spotImage.setOnClickListener(imageClickListener)
            binding.favoriteContainer.setOnClickListener(favClickListener)
        }

    }

    /**
     * Every visibility, text and listener is set on every bind, because a recycled holder still
     * shows the previous spot's state.
     */
    override fun onBindViewHolder(holder: PlanSpotsViewHolder, position: Int) {

        val context = holder.itemView.context
        // マイプランから開かれた場合
        val mode = actionMode == PlanDetailActivity.MODE_MY_PLAN
        val spot = spots[position]

        if (spot.catchCopy.isNullOrEmpty()) {
            holder.binding.spotCopy.visibility = View.GONE
        } else {
            holder.binding.spotCopy.visibility = View.VISIBLE
        }
        holder.binding.spotCopy.text = spot.catchCopy
        holder.binding.favoriteContainer.visibility = if(mode) View.GONE else View.VISIBLE
        holder.binding.spotNameText.text = spot.name
        // Joins the small-category names and skips missing ones: Temple, (none), Garden becomes
        // "Temple/Garden". Null categories leave the text null.
        holder.binding.spotCategoryText.text = spot.categories
            ?.mapNotNull{ it.small?.name}
            ?.joinToString("/")

        holder.binding.spotTimeText.text = FormatConvertUtils.formatDuration(context, spot.stayTime)

        // Only the title hides on a blank summary; the summary text itself is still set below.
        if (spot.summary.isNullOrBlank()) {
            holder.binding.aboutTitle.visibility = View.GONE
        } else {
            holder.binding.aboutTitle.visibility = View.VISIBLE
        }

        holder.binding.spotSummaryText.text = spot.summary

        // Uses the second area entry, so an area list with fewer than two entries shows nothing.
        holder.binding.spotAreaText.text = spot.area?.getOrNull(1)?.name
        holder.binding.spotImageCredit.text =spot.images?.firstOrNull()?.credit

        CustomGlideApp.with(context)
            .load(spot.images?.firstOrNull()?.url)
            .placeholder(R.drawable.dummy16_9)
            .into(holder.binding.spotImage)

        holder.binding.favoriteCount.text = spot.favoriteCount.toString()

        // The last row has no outgoing leg. Its upper line is hidden only when it is also the
        // first row, that is, a one-spot plan.
        if (position == spots.lastIndex) {
            holder.binding.spotDirectionLayout.visibility = View.GONE
            holder.binding.finishLayout.visibility = View.VISIBLE
            holder.binding.timeScheduleTitle.visibility = View.GONE
            holder.binding.lineUpper.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            holder.binding.jalAd.visibility = View.GONE

        } else {
            // The first row of a longer list starts the timeline.
            if (position == 0) {
                // 先頭の丸の上のラインは透明にし、タイムスケジュールのタイトルを表示
                holder.binding.lineUpper.visibility = View.INVISIBLE
                holder.binding.timeScheduleTitle.visibility = View.VISIBLE

            } else {
                holder.binding.lineUpper.visibility = View.VISIBLE
                holder.binding.timeScheduleTitle.visibility = View.GONE

            }

            holder.binding.spotDirectionLayout.visibility = View.VISIBLE
            holder.binding.finishLayout.visibility = View.GONE
            // 所要時間を更新
            holder.binding.spotDirectionTimeText.text = FormatConvertUtils.formatDuration(context, spot.intervalTime)

            // 移動手段のアイコンを更新
            val means = spot.intervalMeans
            // Clears the icons a previous bind added before this spot's icons go in.
            removeAddedMeansIcons(holder.binding.spotDirectionMethodLayout)
            if (means.isNullOrEmpty()) {
                holder.binding.spotDirectionMethodImage.setImageResource(getIconResource(null))
                holder.binding.jalAd.visibility = View.GONE

            } else {
                // (先頭)
                holder.binding.spotDirectionMethodImage.setImageResource(getIconResource(means.first()))
                // For ["train","bus","walk"], the existing image becomes the rail icon and two new
                // ImageViews (bus, walk) are appended. Both share the first image's LayoutParams
                // object.
                if (means.size > 1) {
                    // 先頭はそのままにしておいて、2つ目以降をレイアウトに追加
                    val params = holder.binding.spotDirectionMethodImage.layoutParams
                    means.forEachIndexed { index, it ->
                        if (index != 0) {
                            val imageView = ImageView(context)
                            imageView.layoutParams = params
                            imageView.setImageResource(getIconResource(it))
                            imageView.tag = addedMeansIconTag
                            holder.binding.spotDirectionMethodLayout.addView(imageView)
                        }
                    }
                }

                // 移動手段が「飛行機」の場合、広告を表示する
                if (means.contains("airplane")) {
                    // This check is case-sensitive, unlike getIconResource. The banner image URL
                    // depends on the app language code.
                    holder.binding.jalAd.visibility = View.VISIBLE

                    val appLanguage = JtbApplication.getInstance(context).run {
                        appComponent.preferencesHelper().appLanguage
                    }
                    val imageUrl = UriUtil.getBannerImageUrl(appLanguage.code)

                    CustomGlideApp.with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.dummy16_9)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // A failed banner load hides the ad. Returning false leaves
                                // Glide's normal failure handling on the target in place.
                                holder.binding.jalAd.visibility = View.GONE
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide put the loaded drawable into the view
                                // as usual.
                                return false
                            }
                        })
                        .into(holder.binding.jalAd)

                    // Opens the airline page in a Custom Tab. Tracking runs only if the context is
                    // a BaseActivity with an analytics helper.
                    holder.binding.jalAd.setOnClickListener {
                        val url = context.getString(R.string.url_jal_air_ticket_top)
                        CustomTabsUtil.openUrl(context, url)

                        // AdobeAnalytics
                        (context as? BaseActivity)?.analyticsHelper?.let { helper ->
                            val pageId = if (mode) {
                                AdobeAnalyticsPages.MY_PLAN_DETAIL
                            } else {
                                AdobeAnalyticsPages.DAY_TRIP_DETAIL
                            }.pageId
                            val linkType = URL(url).host
                            helper.trackExternalLink(pageId, url, linkType)
                        }
                    }

                } else {
                    // Any leg without "airplane" hides the banner, which a reused holder may still
                    // be showing.
                    holder.binding.jalAd.visibility = View.GONE
                }
            }
        }

        // スポット情報クリックで詳細
        holder.binding.spotDetailLayout.setOnClickListener {
            detailsClickListener(spot)
        }

        // 次のスポットまでの経路を表示
        holder.binding.spotDirectionGetButton.setOnClickListener {
            // The last row has no next spot, so the tap does nothing there; its direction layout
            // is also hidden.
            val nextSpot = if (position < spots.size - 1) spots[position + 1] else null
            if (nextSpot != null) {

                getDirectionClickListener(spot to nextSpot)

            }
        }

        // Collapses the summary each bind, since a recycled row may have been expanded.
        holder.binding.spotSummaryText.maxLines = 3
        holder.binding.closeButton.visibility = View.GONE
        // 概要が省略表示されている場合のみもっと見るボタンを表示
        holder.binding.spotSummaryText.post {
            holder.binding.spotSummaryText.layout?.run {
                val lineCount = 2
                if (getEllipsisCount(lineCount) == 0) {
                    holder.binding.moreButton.visibility = View.GONE
                } else {
                    holder.binding.moreButton.visibility = View.VISIBLE
                }
            }
        }
        holder.binding.moreButton.setOnClickListener {
            // 999 lines means the full summary in practice.
            holder.binding.spotSummaryText.maxLines = 999
            holder.binding.moreButton.visibility = View.GONE
            holder.binding.closeButton.visibility = View.VISIBLE
        }

        holder.binding.closeButton.setOnClickListener {
            holder.binding.spotSummaryText.maxLines = 3
            holder.binding.moreButton.visibility = View.VISIBLE
            holder.binding.closeButton.visibility = View.GONE
        }

        // The holder's image and favorite listeners find the spot through these tags. The image
        // tag is keyed by the view's own id.
        holder.binding.favoriteContainer.tag = spot
        // Timeline numbers are 1-based: position 0 shows "1".
        holder.binding.linePoint.text = (position + 1).toString()
        holder.binding.spotImage.setTag(holder.binding.spotImage.id, spot)


    }
}
