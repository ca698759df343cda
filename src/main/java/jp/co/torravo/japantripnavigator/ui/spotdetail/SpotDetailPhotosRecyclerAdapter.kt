/*
 * Shows a spot's photos as a list, and each row loads one image URL into a centre-cropped image
 * view with a placeholder. The image list is fixed when the adapter is built, and its size is the
 * item count.
 */
package jp.co.torravo.japantripnavigator.ui.spotdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailsPhotoBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class SpotDetailPhotosRecyclerAdapter(
        private val context: Context,
        private val images: List<Image>
) : RecyclerView.Adapter<SpotDetailPhotosRecyclerAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast assumes the row was inflated from item_spot_details_photo, as
         * createPhotoViewHolder does.
         */
        private var binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemSpotDetailsPhotoBinding

        /**
         * item is nullable, and a null item sends a null URL to Glide instead of failing.
         */
        fun bind(context: Context, item: Image?) {
            CustomGlideApp.with(context)
                    .load(item?.url)
                    .placeholder(R.drawable.default_image_description_image)
                    .centerCrop()
                    .into(binding.largeItemImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = createPhotoViewHolder(parent)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = images[position]
        // The adapter's constructor context is used for loading, not the parent's.
        holder.bind(context, item)
    }

    override fun getItemCount() = images.size

    private fun createPhotoViewHolder(parent: ViewGroup) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_spot_details_photo, parent, false))
}
