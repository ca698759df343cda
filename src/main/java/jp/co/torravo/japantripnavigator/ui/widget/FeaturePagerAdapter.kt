/*
 * Pages through a list of images in a ViewPager, loading each one with Glide and showing its sight
 * name and an area/category subtitle. Each page is inflated in instantiateItem, added to the
 * container and returned as its own key; isViewFromObject compares against that key and
 * destroyItem removes it. A tap on an image goes to the optional listener with that image's
 * sightId.
 */
package jp.co.torravo.japantripnavigator.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.databinding.ItemFeaturePagerBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class FeaturePagerAdapter(private val context: Context,
                          private val images: List<Image>,
                          private val isShowTitles: Boolean = false,
                          private val listener: OnFeatureImageClickListener? = null) : PagerAdapter() {
    companion object {
        const val MAX_COUNT = 16
    }
    /**
     * At most MAX_COUNT pages are shown. For example, 20 images give 16 pages, and the last four
     * images are never reached.
     */
    override fun getCount() = if(images.size <= MAX_COUNT) images.size else MAX_COUNT

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(context)
        val binding = ItemFeaturePagerBinding.inflate(layoutInflater, container, false)

        val image = images[position]
        val url = image.url
        CustomGlideApp.with(context).load(url).placeholder(R.drawable.image_place_holder).dontAnimate().into(binding.featureImage)
        binding.featureTitle.text = image.sightName
        // The area is the second entry of the list and the category is the middle name of the
        // first entry. A missing list or index gives null.
        val areaName = image.areas?.getOrNull(1)?.name
        val majorCategory = image.categories?.getOrNull(0)
        val categoryName = majorCategory?.middle?.name
        // If either part is missing, both text views are shown only when isShowTitles is set.
        // Otherwise the subtitle is filled in and visibility stays as the layout sets it.
        if(areaName.isNullOrBlank() || categoryName.isNullOrBlank()) {
            binding.featureTitle.visibility = if(isShowTitles) View.VISIBLE else View.GONE
            binding.featureSubTitle.visibility = if(isShowTitles) View.VISIBLE else View.GONE
        } else {
            binding.featureSubTitle.text = "$areaName / $categoryName"
        }

        binding.featureImage.setOnClickListener {
            // A tap is ignored only when the title, the subtitle and the sightId are all blank.
            // The listener can therefore still get a null sightId when some text is shown.
            if(binding.featureTitle.text.isNullOrBlank() && binding.featureSubTitle.text.isNullOrBlank() && image.sightId.isNullOrBlank()) return@setOnClickListener
            listener?.onSightIdClick(image.sightId)
        }
        container.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj
    interface OnFeatureImageClickListener {
        fun onSightIdClick(sightId: String?)
    }
}
