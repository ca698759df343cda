/*
 * Shows a list of Area items as clickable icons, with ListAdapter and the supplied DiffUtil
 * callback working out which rows change when a new list is submitted. onCreateViewHolder inflates
 * a row, and its ViewHolder binds the layout once. onBindViewHolder picks each row's icon from the
 * area's code and points every row at one shared click listener.
 */
package jp.co.torravo.japantripnavigator.ui.search

import android.content.Context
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
import jp.co.torravo.japantripnavigator.databinding.ItemSearchAreaBinding

class SearchAreaAdapter(
        private val context: Context,
        diffCallback: DiffUtil.ItemCallback<Area>
) : ListAdapter<Area, SearchAreaAdapter.ViewHolder>(diffCallback) {

    /**
     * Must be assigned before the first row is bound, since reading an unset lateinit property
     * throws.
     */
    lateinit var onClickListener: View.OnClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_area, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val area = getItem(position)
        // The drawable for each area is looked up by its code
        val iconId = "popular_area_" + area.code
        // The name is resolved to a drawable in this app's package at bind time, so area code 13
        // looks up the drawable named popular_area_13.
        val icon = context.resources.getIdentifier(iconId, "drawable", context.packageName)
        binding.searchAreaIcon.setImageResource(icon)
        binding.root.setOnClickListener(onClickListener)
        // The tag lets the one shared listener find which Area was clicked by reading it from the
        // view it receives.
        binding.root.tag = area
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view was inflated from item_search_area, so the generic binding is cast to that
         * layout's binding class.
         */
        val binding: ItemSearchAreaBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSearchAreaBinding

    }

    companion object
}
