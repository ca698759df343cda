/*
 * Feeds a horizontal list that shows either one card per area, or one card per image when it is
 * given exactly one area. onBindViewHolder and getItemCount apply the same size-one rule, so a
 * position indexes images in that case and areas otherwise. Each card loads its picture with Glide
 * into the shared large-item layout. A tap on the card goes to the area callback or the image
 * callback passed in.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.databinding.ItemHorizontalListLargeBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class AreaHorizontalRecyclerAdapter(private val context: Context, private val areaList: List<Area>, private val areaItemClick: (Area) -> Unit, private val imageItemClick: (Image) -> Unit) :
        RecyclerView.Adapter<AreaHorizontalRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaHorizontalRecyclerAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_horizontal_list_large, parent, false)
        return ViewHolder(view, areaItemClick, imageItemClick)
    }

    override fun onBindViewHolder(holder: AreaHorizontalRecyclerAdapter.ViewHolder, position: Int) {
        // A single area lists its own images instead of areas
        if (areaList.size == 1) {
            // Positions stay below the image count from getItemCount, so a null image list gives
            // zero items and this line is never reached.
            areaList.first().images?.get(position)?.let { holder.bind(context, it) }
        } else {
            holder.bind(context, areaList[position])
        }
    }

    override fun getItemCount(): Int {
        if (areaList.size == 1) {
            // For example, one area with 5 images gives 5 items and one area with null images
            // gives 0. Two areas give 2 items, whatever their images.
            return areaList.first().images?.size ?: 0
        }
        return areaList.size
    }

    /**
     * Keeps both callbacks so the same holder can show an area card or an image card; the bind
     * overload the adapter calls decides which.
     */
    class ViewHolder(view: View, val areaItemClick: (Area) -> Unit, val imageItemClick: (Image) -> Unit) : RecyclerView.ViewHolder(view) {

        private var binding: ItemHorizontalListLargeBinding

        init {
            binding = DataBindingUtil.bind<ItemHorizontalListLargeBinding>(itemView) as ItemHorizontalListLargeBinding
        }

        fun bind(context: Context, area: Area) {

            // Uses the last image's url as the thumbnail, or an empty string when the area has no
            // image list.
            val thumbnail = area.images?.last()?.url ?: ""
            CustomGlideApp.with(context)
                    .load(thumbnail).placeholder(R.drawable.default_thumbnail)
                    .centerCrop()
                    .into(binding.image)

            binding.horizontalListLargeItemTitle.text = area.name

            // A tap anywhere on the card reports the whole area, not one of its images.
            binding.root.setOnClickListener { _ -> areaItemClick(area) }
        }

        fun bind(context: Context, image: Image) {

            CustomGlideApp.with(context)
                    .load(image.url).placeholder(R.drawable.default_thumbnail)
                    .centerCrop()
                    .into(binding.image)

            binding.horizontalListLargeItemTitle.text = image.sightName

            // Image cards report the tapped image rather than its area.
            binding.root.setOnClickListener { _ -> imageItemClick(image) }
        }
    }
}
