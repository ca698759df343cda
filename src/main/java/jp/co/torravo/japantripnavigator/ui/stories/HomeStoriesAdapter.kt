/*
 * Binds each Interest to a card with its name, a swipeable feature-image pager with a page
 * indicator, a description and a read-more button. The list is fixed when the adapter is
 * constructed, and the item count is its size. The activity's click lambda is passed to every
 * ViewHolder and called with that card's Interest when read-more is tapped. The RecyclerView
 * overrides delegate to createItemViewHolder and bindViewHolder, which work on the inner
 * ViewHolder type.
 */
package jp.co.torravo.japantripnavigator.ui.stories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Interest
import jp.co.torravo.japantripnavigator.databinding.ItemHomeStoriesBinding
import jp.co.torravo.japantripnavigator.ui.widget.FeaturePagerAdapter
import jp.co.torravo.japantripnavigator.util.AppUtils

class HomeStoriesAdapter(
    private val context: Context,
    private val interestList: List<Interest>,
    private val listener: (Interest) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      createItemViewHolder(parent, viewType)

    /**
     * The cast holds because createItemViewHolder is the only source of holders. viewType is
     * ignored, so every row uses one layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
      bindViewHolder(holder as ViewHolder, position)

    override fun getItemCount(): Int = interestList.size

    fun bindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(context, interestList[position])
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_stories, parent, false)
        return ViewHolder(v, listener)
    }

    inner class ViewHolder(itemView: View, val itemClick: (Interest) -> Unit) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast assumes item_home_stories generates ItemHomeStoriesBinding.
         */
        private var binding: ItemHomeStoriesBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemHomeStoriesBinding

        fun bind(context: Context, interest: Interest) {
            binding.name.text = interest.name

            // height follows the width by the configured aspect ratio
            val width = AppUtils.getScreenWidth(context)
            // Integer arithmetic divides before multiplying, so the remainder is dropped: width
            // 1080 with ratio 16:9 gives 1080/16 = 67, then 67*9 = 603 rather than 607.
            val height = (width / context.resources.getInteger(R.integer.feature_picture_w)
                    * context.resources.getInteger(R.integer.feature_picture_h))

            binding.featureViewpager.layoutParams = FrameLayout.LayoutParams(width, height)

            // use empty list when feature images are null
            val featureItems = if (interest.images != null) interest.images else ArrayList()
            val adapter = FeaturePagerAdapter(context, featureItems)
            binding.featureViewpager.adapter = adapter
            // With no images the skeleton placeholder stands in for the empty pager.
            if (adapter.count > 0) {
                binding.featureViewpagerSkeleton.visibility = View.GONE
                binding.featureViewpager.visibility = View.VISIBLE
            } else {
                binding.featureViewpagerSkeleton.visibility = View.VISIBLE
                binding.featureViewpager.visibility = View.GONE
            }

            // The indicator is attached after the pager's adapter is set, so it sees the current
            // page count.
            binding.indicator.setViewPager(binding.featureViewpager)

            binding.description.text = interest.comment

            // The listener is reset on every bind, so a recycled card reports the Interest it
            // shows now.
            binding.readMoreButton.setOnClickListener { itemClick.invoke(interest) }
        }
    }
}
