/*
 * Shows a list of Interest items as image-and-name cards and reports a tapped card's Interest
 * through the listener lambda. Items come from the list submitted to ListAdapter and are compared
 * with the supplied DiffUtil callback. Each bind loads the item's first image with Glide and wires
 * the card's click to that row's Interest.
 */
package jp.co.torravo.japantripnavigator.ui.stories.storiesdetail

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
import jp.co.torravo.japantripnavigator.data.model.Interest
import jp.co.torravo.japantripnavigator.databinding.ItemOtherStoriesBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class HomeStoriesDetailOtherStoriesAdapter(private val context: Context, val listener: (Interest) -> Unit, diffCallback: DiffUtil.ItemCallback<Interest>) : ListAdapter<Interest, HomeStoriesDetailOtherStoriesAdapter.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_other_stories, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            val interest = getItem(position)
            // Falls back to an empty string when images is null or empty, so the load call always
            // gets a non-null string.
            val imageUrl = interest.images?.firstOrNull()?.url ?: ""
            CustomGlideApp.with(context).load(imageUrl).placeholder(R.drawable.grad_gray).centerCrop().into(interestStoryImage)
            interestStoryName.text = interest.name
            // The lambda captures this position's Interest, so a recycled holder gets a new
            // listener on each bind instead of keeping an earlier item.
            storyLayout.setOnClickListener { listener.invoke(interest) }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds the inflated view to its generated binding once per holder, and each
         * onBindViewHolder call reuses it.
         */
        val binding: ItemOtherStoriesBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemOtherStoriesBinding
    }
}
