/*
 * Displays search-result spots in a RecyclerView, one item_search_spot_result row per SpotItem.
 * The owner sets spotItems, the two click listeners and showDistance. onCreateViewHolder inflates
 * a row and wraps it in SpotItemViewHolder, and onBindViewHolder fills its binding with the image,
 * name, area, stay time, a slash-joined category line, an optional distance and the favorite
 * state. Both listeners are shared by all rows, so each bind stores the Spot in the container's
 * tag for the listener to read back. The listeners must be assigned before the first row is
 * created.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.HotelGrade
import jp.co.torravo.japantripnavigator.constants.HotelType
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.ItemSearchSpotResultBinding
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class SearchResultListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A plain property with no setter logic, so assigning a new list does not refresh the view by
     * itself.
     */
    var spotItems = emptyList<SpotItem>()
    /**
     * Read in onCreateViewHolder and onBindViewHolder; using the adapter before this is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: View.OnClickListener
    lateinit var onClickFavListener: View.OnClickListener
    var showDistance: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_spot_result, parent, false)
        return SpotItemViewHolder(view, onClickListener)
    }

    override fun getItemCount() = spotItems.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is SpotItemViewHolder) {
            with(viewHolder) {
                val context = itemView.context
                val spotItem = spotItems[position]
                // Every SpotItem must carry a non-null spot, otherwise binding throws a
                // NullPointerException.
                val spot = spotItem.spot!!
                CustomGlideApp.with(context).load(spot.images?.firstOrNull()?.url).placeholder(R.drawable.ic_no_image2).centerCrop()
                        .into(binding.image)
                binding.searchSpotResultName.text = spot.name

                // Cleared first so a recycled row does not keep the previous spot's area. Only the
                // second area entry is shown: for [A, B] the text is B, and a single-entry list
                // leaves it blank.
                binding.searchSpotResultArea.text = null
                spot.area?.takeIf { it.size > 1 }?.let {
                    binding.searchSpotResultArea.text = it[1].name
                }
                binding.searchSpotResultStayTime.text = context.getString(
                    R.string.stay_time,
                    FormatConvertUtils.formatDuration(context, spot.stayTime)
                )

                // Builds a slash-joined line: small category names that are not null, then the
                // hotel type, then the hotel grade. For example, "Temple" and "Garden" plus a
                // hotel type give "Temple/Garden/<type>". With nothing present the text is empty.
                var category = ""
                spot.categories?.let {
                    if (it.isNotEmpty()) {
                        for (cat in it.filter { c -> c.small?.name != null }) {
                            if ("" != category) {
                                category += "/"
                            }
                            category += cat.small?.name
                        }
                    }
                }
                if (spot.hotelType != null) {
                    if ("" != category) {
                        category += "/"
                    }
                    category += context.getString(HotelType.fromParam(spot.hotelType).typeRes)
                }
                if (spot.hotelGrade != null) {
                    if ("" != category) {
                        category += "/"
                    }
                    category += context.getString(HotelGrade.fromParam(spot.hotelGrade).typeRes)
                }
                binding.searchSpotResultCategory.text = category

                // Hidden first so that a null or non-positive distance leaves it hidden. Above
                // 1000 the value is divided by 1000 and shown with one decimal through distance_km
                // (1530 gives "1.5"). Otherwise the whole number goes to distance_m, so exactly
                // 1000 shows as 1000.
                if (showDistance) {
                    binding.distance.visibility = View.GONE
                    spot.distance?.let { distance ->
                        if (distance > 0) {
                            binding.distance.visibility = View.VISIBLE
                            if (distance > 1000) {
                                val df = String.format("%.1f", distance / 1000.0)
                                binding.distance.text = context.getString(
                                    R.string.distance,
                                    context.getString(R.string.distance_km, df)
                                )
                            } else {
                                binding.distance.text = context.getString(
                                    R.string.distance,
                                    context.getString(R.string.distance_m, distance.toInt())
                                )
                            }
                        } else {
                            binding.distance.visibility = View.GONE
                        }
                    }
                } else {
                    binding.distance.visibility = View.GONE
                }

                // A null count sets the text to null, which shows as empty.
                binding.favoriteCount.text = spot.favoriteCount?.toString()

                // A non-empty id on the SpotItem shows the enabled favorite icon, and an empty id
                // shows the disabled one.
                spotItem.id?.let {
                    if (it.isNotEmpty()) {
                        binding.favorite.setImageResource(R.drawable.ic_favorite_enable)
                    } else {
                        binding.favorite.setImageResource(R.drawable.ic_favorite_disable)
                    }
                }

                // The tags let the shared listeners tell which spot a tapped container belongs to.
                binding.favoriteContainer.setOnClickListener(onClickFavListener)
                binding.favoriteContainer.tag = spot
                binding.spotContainer.setOnClickListener(onClickListener)
                binding.spotContainer.tag = spot
            }
        }
    }

    /**
     * Inner class, so it can reach adapter members. The listener is attached to the whole item
     * view once, at creation.
     */
    inner class SpotItemViewHolder(
        itemView: View,
        onClickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemSearchSpotResultBinding

        init {
            // Binds the already inflated view; the cast holds because every row inflates
            // item_search_spot_result.
            binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSearchSpotResultBinding
            itemView.setOnClickListener(onClickListener)
        }
    }
}
