/*
 * Adapts a mutable Spot list to a RecyclerView whose rows can be reordered by dragging, through
 * the advrecyclerview draggable API. onMoveItem does not change spotList here; it only passes the
 * from and to positions to the OnMoveItemListener. Each bind fills the name, the first image, the
 * category and the level-2 area. It also stores the row position on the delete button. When a drag
 * starts or finishes, the whole list is rebound, so those position tags match the current order.
 */
package jp.co.torravo.japantripnavigator.ui.createplan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class DraggablePlanSpotListAdapter(private val context: Context, private val spotList: MutableList<Spot>)
    : RecyclerView.Adapter<DraggableViewHolder>(), DraggableItemAdapter<DraggableViewHolder> {

    /**
     * It must be assigned before onCreateViewHolder runs, or reading it throws
     * UninitializedPropertyAccessException. Every row's delete button shares this one listener.
     */
    lateinit var onClickListener: View.OnClickListener
    private var onMoveItemListener: OnMoveItemListener? = null

    init {
        // Stable ids let the drag library follow rows while they move. The ids come from
        // getItemId.
        setHasStableIds(true)
    }

    /**
     * The id is the spot's sequence, and a position outside the list gives 0. For example, spots
     * with sequences 3 and 7 get ids 3 and 7 at any position.
     */
    override fun getItemId(position: Int): Long = spotList.getOrNull(position)?.sequence ?: 0L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraggableViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_create_plan_spot, parent, false)
        return DraggableViewHolder(itemView, onClickListener)
    }

    override fun getItemCount(): Int {
        return spotList.size
    }

    override fun onBindViewHolder(holder: DraggableViewHolder, position: Int) {
        val spot = spotList.getOrNull(position) ?: return
        holder.binding.spotNameText.text = spot.name
        CustomGlideApp.with(context)
                .load(spot.images?.firstOrNull()?.url)
                .placeholder(R.drawable.img_placeholder)
                .into(holder.binding.spotImage)
        // The position is stored on the button so the shared delete listener can read the row from
        // the clicked view.
        holder.binding.listDeleteButton.tag = position

        // A hotel shows a fixed label. Any other spot shows its first category's small name, or
        // empty text when that is missing.
        holder.binding.spotCategoryText.text = if (spot.isHotel) {
            context.getString(R.string.search_result_filter_hotel)
        } else {
            spot.categories?.firstOrNull()?.small?.name ?: ""
        }

        // Uses the first area whose level is 2. If there is none, the text is set to null and the
        // view shows empty.
        holder.binding.spotPlaceText.text = spot.area?.firstOrNull { it.level == 2 }?.name
    }

    override fun onItemDragStarted(position: Int) {
        notifyDataSetChanged()
    }

    override fun onCheckCanStartDrag(holder: DraggableViewHolder, position: Int, x: Int, y: Int): Boolean {
        // Any row may start a drag, from any touch point.
        return true
    }

    override fun onGetItemDraggableRange(holder: DraggableViewHolder, position: Int): ItemDraggableRange? {
        // Returning null puts no limit on where a row may be dragged.
        return null
    }

    override fun onMoveItem(fromPosition: Int, toPosition: Int) {
        onMoveItemListener?.onItemMove(fromPosition, toPosition)
    }

    override fun onCheckCanDrop(draggingPosition: Int, dropPosition: Int): Boolean {
        return true
    }

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) {
        notifyDataSetChanged()
    }

    fun setOnMoveItemListener(listener: OnMoveItemListener?) {
        onMoveItemListener = listener
    }

    interface OnMoveItemListener {
        fun onItemMove(fromPosition: Int, toPosition: Int)
    }
}
