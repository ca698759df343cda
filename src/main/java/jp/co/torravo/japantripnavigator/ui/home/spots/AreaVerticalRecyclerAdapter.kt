/*
 * Builds a vertical list with one row per area. Each row holds a shortened name, a description, a
 * "more" button, and a nested AreaHorizontalRecyclerAdapter over the area's children or over the
 * area itself. Area taps from the nested list and from the button both go to areaItemClick. Image
 * taps go to the optional imageItemClick, which may be null.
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
import jp.co.torravo.japantripnavigator.databinding.ItemHomeSpotsBinding

class AreaVerticalRecyclerAdapter(private val context: Context, private var areaList: List<Area>, private val areaItemClick: (Area) -> Unit, private val imageItemClick: ((Image) -> Unit)?) :
        RecyclerView.Adapter<AreaVerticalRecyclerAdapter.ViewHolder>() {

    override fun getItemCount(): Int = areaList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(context, areaList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_spots, parent, false)
        return ViewHolder(view, areaItemClick, imageItemClick)
    }

    inner class ViewHolder(itemView: View, val areaItemClick: (Area) -> Unit, private val imageItemClick: ((Image) -> Unit)?) : RecyclerView.ViewHolder(itemView) {

        private var binding: ItemHomeSpotsBinding

        init {
            binding = DataBindingUtil.bind<ItemHomeSpotsBinding>(itemView) as ItemHomeSpotsBinding
        }

        fun bind(context: Context, area: Area) {

            // Name up to the first full- or half-width opening parenthesis
            val displayName = area.name?.replace("（", "(")
                    ?.split("(")?.first()
            // For example, "Nara (Park)" becomes "Nara " with its trailing space kept. A null name
            // leaves the text empty.
            binding.name.text = displayName

            // An area without children is wrapped as a one-element list, which makes the nested
            // adapter show that area's images instead of areas.
            val images = area.children ?: listOf(area)
            // When imageItemClick is null, image taps do nothing.
            val adapter = AreaHorizontalRecyclerAdapter(context, images, { areaItemClick(it) }, { imageItemClick?.invoke(it) })
            binding.imageList.adapter = adapter

            binding.description.text = area.comment

            // Level 3 areas label the button with the category string; every other level uses the
            // shortened name.
            val areaName = if (area.level == 3) context.getString(R.string.category) else displayName
            binding.moreButton.text = context.getString(R.string.visit_sights_more, areaName)

            binding.moreButton.setOnClickListener { areaItemClick(area) }
        }
    }
}
