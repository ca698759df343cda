/*
 * Backs a RecyclerView list that mixes plan rows with a loading indicator, choosing the layout
 * from each entry's type. ProgressStub entries inflate the loading view. Every other entry is
 * treated as a PlanItem and shows the plan's name, spot count, total time and first image. One
 * click listener is shared by all plan rows, and each row's tag carries its PlanItem.
 */
package jp.co.torravo.japantripnavigator.ui.home.customizedplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp
import android.view.View

class CustomizedPlanListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries other than ProgressStub must be PlanItem, because onBindViewHolder casts them
     * without checking.
     */
    var items = listOf<Any>().toMutableList()

    /**
     * Type 2 marks the loading stub and 1 marks everything else; onCreateViewHolder branches on
     * these same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items[position]){
            is ProgressStub -> 2
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_loading_indicator, parent, false)
            ProgressViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customized_plan, parent, false)
            // This reads the lateinit onClickListener, so it must be assigned before the first
            // plan row is created.
            PlanViewHolder(view, onClickListener)
        }
    }


    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val context = holder.itemView.context

        if(holder is PlanViewHolder){

            val data = items[position] as PlanItem
            val plan = data.plan

            holder.binding.planNameText.text = plan?.name.toString()

            val totalSpot = plan?.spots?.size
            // If the plan or its spots are null, the text is set to null, leaving the field empty.
            holder.binding.planSpotNumText.text =
                totalSpot?.let {
                    context.resources.getQuantityString(
                        R.plurals.common_how_many_spots,
                        it,
                        totalSpot,
                    )
                }

            // For example, stays of 30 and 60 with intervals of 10 and 0 give 100, which is passed
            // to formatDuration.
            val stayTime = plan?.spots?.sumOf { it.stayTime }?:0
            val intervalTime = plan?.spots?.sumOf { it.intervalTime }?:0
            holder.binding.planTimeText.text =
                if (plan != null) {
                    FormatConvertUtils.formatDuration(context, stayTime + intervalTime)
                } else {
                    null
                }

            // With no images the URL is null, and Glide then shows the placeholder.
            val imageUrl = plan?.images?.takeIf { it.isNotEmpty() }?.get(0)?.url
            CustomGlideApp.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.bg_default)
                .into(holder.binding.planImage)

            // The tag lets the shared click listener get the PlanItem from the clicked view.
            holder.itemView.tag = data
        }
    }

    lateinit var onClickListener: View.OnClickListener
}
