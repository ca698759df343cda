/*
 * Binds each area column to an item row that shows its name, its summary and an optional image
 * loaded with Glide. The activity assigns areaColumns and calls notifyDataSetChanged, and the
 * adapter does not copy or change the list. Every row uses the single JapanInfoViewHolder type.
 */
package jp.co.torravo.japantripnavigator.ui.aboutjapan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemJapanInfoBinding
import jp.co.torravo.japantripnavigator.ui.aboutjapan.JapanInfoActivity.AreaColumn
import jp.co.torravo.japantripnavigator.util.ext.setVisible
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

/**
 * Adapter to show the area columns
 */
class JapanInfoAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced by the owner; getItemCount and onBindViewHolder read it on each call.
     */
    var areaColumns: List<AreaColumn> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_japan_info, parent, false)
        return JapanInfoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return areaColumns.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // Holders come only from onCreateViewHolder, so this check always passes here.
        if (holder is JapanInfoViewHolder) {
            areaColumns[position].let {
                holder.binding.titleText.setText(it.areaName)
                holder.binding.summary.setText(it.areaSummary)

                // The presenter sets imageName to a full URL when an image is listed and to an
                // empty string otherwise; null is treated like empty.
                if (it.imageName != null && it.imageName.isNotEmpty()) {
                    holder.binding.image.setVisible(true)
                    CustomGlideApp.with(context)
                            .load(it.imageName)
                            .placeholder(R.drawable.ic_image_place_holder)
                            .centerCrop()
                            .into(holder.binding.image);
                } else {
                    // Hiding is needed on every bind because recycled holders may still show a
                    // previous row's image.
                    holder.binding.image.setVisible(false)
                }
            }
        }
    }

    inner class JapanInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemJapanInfoBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemJapanInfoBinding
    }
}
