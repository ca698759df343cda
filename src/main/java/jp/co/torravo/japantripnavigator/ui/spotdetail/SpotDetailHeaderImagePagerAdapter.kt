/*
 * Pages the header images of a spot, where each page shows one image loaded through Glide together
 * with its credit text. The pager uses each page's inflated root view as the key object, so
 * instantiateItem, isViewFromObject and destroyItem all work on that same view.
 */
package jp.co.torravo.japantripnavigator.ui.spotdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailHeaderImageBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class SpotDetailHeaderImagePagerAdapter(
        private val context: Context,
        private val images: List<Image>
) : PagerAdapter() {
    override fun getCount() = images.size

    /**
     * instantiateItem returns the page's root view as its key, so a page belongs to a key only
     * when the two are the same instance.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the root view that instantiateItem added, so removing it here undoes that
        // add.
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching so the view can be added to the container explicitly below,
        // as PagerAdapter requires.
        val binding = ItemSpotDetailHeaderImageBinding.inflate(LayoutInflater.from(context), container, false)

        val image = images[position]

        val url = image.url
        binding.detailCredit.text = image.credit

        CustomGlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.default_image_description_image)
                .centerCrop()
                .into(binding.detailImage)

        container.addView(binding.root)

        return binding.root
    }

}
