/*
 * Shows spots as image-and-name cards from the list submitted to ListAdapter, diffed with the
 * supplied callback. One shared View.OnClickListener handles every card. The bound Spot is stored
 * in the card root's tag so that the listener can read it back from the view it receives.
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

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.databinding.ItemPopularSpotBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp
import androidx.recyclerview.widget.RecyclerView

class PopularSpotAdapter(private val context: Context, private val spotList: List<Spot>, diffCallback: DiffUtil.ItemCallback<Spot>) : ListAdapter<Spot, PopularSpotAdapter.ViewHolder>(diffCallback) {
    // Must be set before any item is bound.
    lateinit var onClickListener: View.OnClickListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_popular_spot, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            val spot = getItem(position)
            // Passes a null URL when the spot has no images, and the grey gradient placeholder is
            // set for that case.
            CustomGlideApp.with(context).load(spot.images?.firstOrNull()?.url).placeholder(R.drawable.grad_gray).centerCrop().into(spotImage)
            spotName.text = spot.name
            root.setOnClickListener(onClickListener)
            // The tag is overwritten on each bind, so after a card is recycled the listener reads
            // the spot it now shows, not an earlier one.
            root.tag = spot
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds the inflated view to its generated binding once per holder, and onBindViewHolder
         * reuses it.
         */
        val binding: ItemPopularSpotBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemPopularSpotBinding
    }

    companion object
}
