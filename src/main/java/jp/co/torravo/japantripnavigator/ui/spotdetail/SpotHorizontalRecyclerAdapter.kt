/*
 * Shows spot items as horizontal cards, each with the spot's first image, its name and the name of
 * an area at level 2. The click callback is passed from the adapter into every holder, and bind
 * connects it to the card so that it receives the whole SpotItem.
 */
package jp.co.torravo.japantripnavigator.ui.spotdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.ItemHorizontalListLargeSubTextBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class SpotHorizontalRecyclerAdapter(
        private val context: Context,
        private val spotList: List<SpotItem>,
        private val onItemClick: (SpotItem) -> Unit
) : RecyclerView.Adapter<SpotHorizontalRecyclerAdapter.ViewHolder>() {

    class ViewHolder(
            view: View,
            val itemClick: (SpotItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private var binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemHorizontalListLargeSubTextBinding

        fun bind(context: Context, spotItem: SpotItem) {
            // Items without a spot show empty views, and no click handler is set for them.
            val spot = spotItem.spot ?: run {
                // The pending or shown image is cleared because the holder may be recycled, and
                // otherwise it would keep the previous spot's picture.
                CustomGlideApp.with(context).clear(binding.image)
                binding.horizontalListLargeItemTitle.text = null
                binding.horizontalListLargeItemSubText.text = null
                binding.root.setOnClickListener(null)
                return
            }

            // A null or empty images list gives a null URL, so only the placeholder is shown.
            val defaultImage = spot.images?.firstOrNull()
            CustomGlideApp.with(context)
                    .load(defaultImage?.url)
                    .placeholder(R.drawable.default_image_description_image)
                    .centerCrop()
                    .into(binding.image)
            binding.horizontalListLargeItemTitle.text = spot.name
            // The first area with level 2 is chosen. For example, areas at levels 1, 2 and 2 named
            // A, B and C give "B". A missing area list or no level-2 entry leaves the text null.
            binding.horizontalListLargeItemSubText.text = spot.area?.firstOrNull { it.level == 2 }?.name
            binding.root.setOnClickListener {
                // The whole SpotItem is passed on, not only its spot.
                itemClick(spotItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createSpotViewHolder(parent)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = spotList[position]
        holder.bind(context, item)
    }

    override fun getItemCount() = spotList.size

    /**
     * onItemClick is handed to each holder when it is created, so every row reports clicks to the
     * same callback.
     */
    private fun createSpotViewHolder(parent: ViewGroup) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_horizontal_list_large_sub_text, parent, false), onItemClick)
}
