/*
 * Shows favorite plans in a RecyclerView, with optional loading rows mixed into the same list. The
 * items list holds PlanItem entries and ProgressStub markers; getItemViewType picks the row type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only plan rows.
 * Every plan row shares one click listener and carries its PlanItem as the view tag, so the
 * listener can tell which plan was tapped.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.databinding.ItemFavoritePlanListBinding
import jp.co.torravo.japantripnavigator.databinding.ItemProgressStubBinding
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class FavoritePlanListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the first plan row is created, or onCreateViewHolder throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: View.OnClickListener
    /**
     * Holds PlanItem and ProgressStub objects; any other object gets a plan row that is left
     * unbound.
     */
    var items: MutableList<Any> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PROGRESS -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_progress_stub, parent, false)
                ProgressViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_plan_list, parent, false)
                ViewHolder(view, onClickListener)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (holder) {
            is ViewHolder -> {
                // Returns without binding when the entry is not a PlanItem.
                val planItem = items[position] as? PlanItem ?: return
                val plan = planItem.plan
                holder.binding.planNameText.text = "${plan?.name}"
                // Text stays null when the plan or its spot list is null.
                holder.binding.planSpotNumText.text = plan?.spots?.let { spots ->
                    context.resources.getQuantityString(R.plurals.plan_favorite_item_spot_num, spots.size, spots.size)
                }
                // Total of stay times and travel intervals over all spots
                holder.binding.planTimeText.text = plan?.let {
                    // Two spots with stay times 60 and 30 and intervals 15 and 0 give 105,
                    // formatted by FormatConvertUtils.
                    val time = (it.spots?.sumBy { spot-> spot.stayTime }?:0) + (it.spots?.sumBy { spot-> spot.intervalTime }
                        ?:0)
                    FormatConvertUtils.formatDuration(context, time)
                }
                // Loads the plan's first image, center-cropped, with the landscape placeholder set
                // for the row.
                CustomGlideApp.with(context).load(plan?.images?.firstOrNull()?.url ?: "")
                    .placeholder(R.drawable.d_placeholder_default_landscape).centerCrop().into(holder.binding.planImage)
                // The shared listener reads this tag to find the clicked plan.
                holder.itemView.tag = planItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Only ProgressStub instances get the loading row; everything else is treated as a
            // plan.
            items[position] is ProgressStub -> VIEW_TYPE_PROGRESS
            else -> VIEW_TYPE_ITEM
        }
    }

    inner class ViewHolder (
        itemView: View,
        onClickListener: View.OnClickListener) :RecyclerView.ViewHolder(itemView) {
        /**
         * The cast relies on itemView coming from item_favorite_plan_list.
         */
        val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemFavoritePlanListBinding

        init {
            itemView.setOnClickListener(onClickListener)
        }
    }

    inner class ProgressViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
        private val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemProgressStubBinding
    }

    /**
     * Marker with no state; add an instance to items to show a loading row.
     */
    class ProgressStub

    companion object {
        /**
         * These values only need to differ from each other.
         */
        const val VIEW_TYPE_PROGRESS = 3

        const val VIEW_TYPE_ITEM = 2
    }
}
