/*
 * Shows a mixed list in which each element is either a ProgressStub, drawn as a loading-indicator
 * row, or a SpotItem, drawn as a spot row with its name, level-2 area name, first image and that
 * image's credit. getItemViewType picks the row kind from the element's class, and
 * onCreateViewHolder inflates the matching layout. Spot rows receive the shared onClickListener
 * when they are created, so the listener must be assigned before the first spot row is made. Each
 * bound spot row stores its SpotItem in itemView.tag, so the listener can find which spot was
 * tapped. The adapter never calls notify methods itself when items changes.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.HotelGrade
import jp.co.torravo.japantripnavigator.constants.HotelType
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class SpotListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * happens as soon as a spot row is created.
     */
    lateinit var onClickListener: View.OnClickListener

    /**
     * Every element that is not a ProgressStub must be a SpotItem, or the cast in onBindViewHolder
     * throws ClassCastException.
     */
    var items: MutableList<Any> = listOf<Any>().toMutableList()

    // 2: loading indicator, 1: spot row
    override fun getItemViewType(position: Int) = if (items[position] is ProgressStub) {
        2
    } else {
        1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_loading_indicator, parent, false)
                ProgressViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_plan_spot_list, parent, false)
                SpotViewHolder(view, onClickListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // ProgressViewHolder rows have no branch because the loading layout has no per-item data
        // to bind.
        when(holder) {
            is SpotViewHolder-> {
                val item = items[position] as SpotItem
                val spot = item.spot

                holder.binding.spotNameText.text = spot?.name
                var category = ""
                spot?.categories?.let {
                    if (!it.isNullOrEmpty()) {
                        for (spotCategory in it) {
                            if ("" != category) {
                                category += "/"
                            }
                            category += spotCategory.small?.name
                        }
                    }
                }
                spot?.hotelType?.let {
                    if ("" != category) {
                        category += "/"
                    }
                    category += context.getString(HotelType.fromParam(it).typeRes)
                }
                spot?.hotelGrade?.let {
                    if ("" != category) {
                        category += "/"
                    }
                    category += context.getString(HotelGrade.fromParam(it).typeRes)
                }
                // The name comes from the first area whose level is 2, and is empty if there is no
                // such area or it has no name.
                holder.binding.spotAreaText.text = spot?.area?.firstOrNull { it.level == 2 }?.name?:""

                // When there are no images, the empty URL leaves the gray placeholder in the image
                // view.
                val imageUrl = spot?.images?.firstOrNull()?.url ?: ""
                CustomGlideApp
                        .with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.bg_gray_border)
                        .into(holder.binding.spotImage)
                // Clearing the credit first matters because holders are reused, so a row without
                // images would otherwise keep the previous spot's credit.
                holder.binding.spotImageCredit.text = ""
                spot?.images?.let {
                    if (!it.isNullOrEmpty()) {
                        holder.binding.spotImageCredit.text = it.firstOrNull()?.credit ?: ""
                    }
                }

                // Setting the tag on each bind keeps it pointing at the spot currently shown, even
                // after the holder is reused.
                holder.itemView.tag = item
            }
        }
    }

}
