/*
 * Renders search results in a RecyclerView. ProgressStub entries become a loading row, and every
 * other entry gets the result layout, which is filled in only when the entry is a Spot. Callers
 * set items and distanceVisible, and each bind reads them. Every result row's container shares
 * onClickListener and carries its Spot in the view tag, so the listener can tell from the clicked
 * view which spot was tapped.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.HotelGrade
import jp.co.torravo.japantripnavigator.constants.HotelType
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.databinding.ItemProgressStubBinding
import jp.co.torravo.japantripnavigator.databinding.ItemSearchSpotResultBinding
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.ext.setVisible
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class SearchPlanSpotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the first result row is bound, because reading an unset lateinit
     * property throws.
     */
    lateinit var onClickListener: View.OnClickListener

    /**
     * Holds Spot and ProgressStub entries in display order. The adapter itself never calls a
     * notify method when this list is replaced.
     */
    var items: List<Any> = emptyList<Any>().toMutableList()
    /**
     * When false, the distance label stays hidden on every row, whatever the spot's distance.
     */
    var distanceVisible: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the value returned by getItemViewType for this position.
        if (viewType == VIEW_TYPE_PROGRESS) {
            return ProgressViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_progress_stub, parent, false)
            )
        } else {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_spot_result, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ItemProgressStubBinding =
            DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemProgressStubBinding
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemSearchSpotResultBinding =
            DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSearchSpotResultBinding
    }

    /**
     * Any entry that is not a ProgressStub maps to the item layout, including objects that are not
     * Spots, which onBindViewHolder then leaves unfilled.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position] is ProgressStub) {
            return VIEW_TYPE_PROGRESS
        }
        return VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is ViewHolder) {
            // Skips binding when the position is out of range or the entry is not a Spot.
            val item = items.getOrNull(position) as? Spot ?: return

            // Only the first image of the spot is loaded into the row.
            val url = item.images?.firstOrNull()?.url
            CustomGlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.ic_pic_null_1)
                .centerCrop()
                .into(holder.binding.image)
            holder.binding.searchSpotResultName.text = item.name
            // 2番目のエリア名を表示
            if (item.area != null && item.area.size > 1) {
                holder.binding.searchSpotResultArea.text = item.area.getOrNull(1)?.name
            } else {
                // Cleared explicitly because a recycled holder would otherwise keep the previous
                // spot's area text.
                holder.binding.searchSpotResultArea.text = null
            }
            holder.binding.searchSpotResultStayTime.text = context.getString(
                R.string.label_spot_stay_time,
                FormatConvertUtils.formatDuration(context, item.stayTime)
            )
            // Joins the small category names with "/", adding the separator only once the string
            // is non-empty, so there is no leading slash. For example, small names "Cafe" and
            // "Bar" plus a hotel type give "Cafe/Bar/<type label>".
            var categoryStrings = ""
            item.categories?.let {
                for (type in it.filter { c -> c.small?.name != null }) {
                    if (categoryStrings != "") {
                        categoryStrings += "/"
                    }
                    categoryStrings += type.small?.name
                }
            }

            // 「ホテル」カテゴリのステータス
            // ホテルでないものに設定されていても除外しないで表示する。
            item.hotelType?.let {
                // Hotel type and grade labels use the same separator rule, so they follow the
                // category names, or start the string when there are none.
                if (categoryStrings != "") {
                    categoryStrings += "/"
                }
                categoryStrings += context.getString(
                    HotelType.fromParam(it).typeRes
                )
            }
            item.hotelGrade?.let {
                if (categoryStrings != "") {
                    categoryStrings += "/"
                }
                categoryStrings += context.getString(
                    HotelGrade.fromParam(it).typeRes
                )
            }
            holder.binding.searchSpotResultCategory.text = categoryStrings

            if (distanceVisible) {
                // Reset to GONE first so that a recycled row shows the label only when this spot
                // has a positive distance; a null distance leaves it hidden.
                holder.binding.distance.visibility = View.GONE
                item.distance?.let {
                    if (it > 0) {
                        holder.binding.distance.setVisible(true)
                        // Values above 1000 are divided by 1000 and shown with one decimal, so
                        // 1500 becomes "1.5". Values from 1 to 1000 use the metre string, so 800
                        // shows as 800 and 1000 also stays in metres.
                        if (it > 1000) {
                            val text = "%.1f".format(it / 1000)
                            holder.binding.distance.text =
                                context.getString(
                                    R.string.label_distance,
                                    context.getString(R.string.label_distance_kilometer, text)
                                )
                        } else {
                            holder.binding.distance.text = context.getString(
                                R.string.label_distance,
                                context.getString(R.string.label_distance_meter, it.toInt())
                            )
                        }
                    } else {
                        holder.binding.distance.visibility = View.GONE
                    }
                }
            } else {
                holder.binding.distance.visibility = View.GONE
            }

            // A null count sets empty text.
            holder.binding.favoriteCount.text = item.favoriteCount?.toString()
            holder.binding.spotContainer.setOnClickListener(onClickListener)
            // The listener reads the tapped Spot back from this tag.
            holder.binding.spotContainer.tag = item

            // The favorite controls are hidden on every result row in this list.
            holder.binding.favoriteContainer.visibility = View.GONE
            holder.binding.favorite.setVisible(false)
        }
    }

    companion object {
        /**
         * The two values only need to differ from each other.
         */
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_PROGRESS = 2
    }
}
