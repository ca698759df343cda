/*
 * Renders a fixed list of Interest items, each as a title, an optional image and an explanation.
 * The list is given once in the constructor and read by position, with no diffing.
 */
package jp.co.torravo.japantripnavigator.ui.stories.storiesdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Interest
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class InterestDetailAdapter(private val interestList: List<Interest>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InterestDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_interest_detail, parent, false))
    }

    override fun getItemCount(): Int {
        return interestList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // onCreateViewHolder only ever returns InterestDetailViewHolder, so each holder bound here
        // passes this check.
        if (holder is InterestDetailViewHolder) {
            val interest = interestList[position]
            with(holder.binding) {
                interestDetailTitle.text = interest.name
                // Hiding the image view when images is null or empty keeps a picture from a
                // recycled row out of sight. The else branch makes the view visible again.
                if (interest.images.isNullOrEmpty()) {
                    interestDetailImage.visibility = View.GONE
                } else {
                    // Takes the last image, where the other adapters in this package take the
                    // first. fitCenter keeps the whole picture inside the view.
                    val imageUrl = interest.images.last().url
                    interestDetailImage.visibility = View.VISIBLE
                    CustomGlideApp.with(context).load(imageUrl).placeholder(R.drawable.grad_gray).fitCenter().into(interestDetailImage)
                }
                interestDetailExplain.text = interest.comment
            }
        }
    }
}
