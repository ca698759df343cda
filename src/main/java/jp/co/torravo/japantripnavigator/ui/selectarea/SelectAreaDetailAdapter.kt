/*
 * Shows a list of areas, each row with a name and a switch, for choosing which areas a spot search
 * covers. Row 0 is an "all" row: its name is built from the area_all string and shown in bold, and
 * its switch is on when SpotSearchCondition.secondaryIds is empty. Every other row is on when its
 * area code is in that set. One listener, set from outside, handles all row clicks and reads the
 * clicked Area from the row's tag.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.databinding.ItemSelectAreaDetailBinding
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition

class SelectAreaDetailAdapter(
    private val context: Context,
    diffCallback: DiffUtil.ItemCallback<Area>
) : ListAdapter<Area, SelectAreaDetailAdapter.ViewHolder>(diffCallback) {
    lateinit var onClickListener: View.OnClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_area_detail, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            val area = getItem(position)

            // Both branches set the typeface because views are recycled, so a holder that once
            // showed row 0 would otherwise stay bold.
            if (position == 0 ) {
                areaDetailName.text = context.getString(R.string.area_all, area.name)
                areaDetailName.typeface = Typeface.DEFAULT_BOLD
            } else {
                areaDetailName.text = area.name
                areaDetailName.typeface = Typeface.DEFAULT
            }
            // The first row is on when no single area code is selected
            if (position == 0 ) {
                areaDetailSwitch.isChecked = SpotSearchCondition.secondaryIds.isEmpty()
            } else {
                areaDetailSwitch.isChecked = SpotSearchCondition.secondaryIds.contains(area.code)
            }

            root.setOnClickListener(onClickListener)
            // The tag carries the Area so the shared listener can tell which row was tapped.
            root.tag = area
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binding happens once per holder, and each later bind reuses this binding.
         */
        val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSelectAreaDetailBinding
    }
}
