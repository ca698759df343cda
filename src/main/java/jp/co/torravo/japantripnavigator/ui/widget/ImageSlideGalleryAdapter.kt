/*
 * Builds one ViewPager page per image. instantiateItem inflates the gallery item layout, loads the
 * image URL into it with Glide, wires the two rotate buttons to the image view's attacher, shows
 * the credit only when one exists, and adds the view to the container. The page view itself is the
 * key that the pager hands back, so isViewFromObject matches on it and destroyItem removes it. A
 * null image list gives zero pages.
 */
package jp.co.torravo.japantripnavigator.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.databinding.ItemImageSlideGallaryBinding

/**
 * ImageSlideGalleryAdapter.kt
 * PagerAdapter for image slide gallery.
 *
 */
@Suppress("IllegalIdentifier")
class ImageSlideGalleryAdapter(private val context: Context, private val images: List<Image>?) : PagerAdapter() {
    /**
     * instantiateItem returns the page view itself, so a page matches only its own view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * A null list counts as empty, so the pager shows no pages.
     */
    override fun getCount(): Int = images?.size ?: 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // Passing false makes inflate return the item view rather than the container; the view is
        // added to the container further down.
        val view = inflater.inflate(R.layout.item_image_slide_gallary, container, false)
        val binding = DataBindingUtil.bind<ViewDataBinding>(view) as? ItemImageSlideGallaryBinding

        // getOrNull turns an out-of-range position into a null image instead of an exception, and
        // Glide is then given a null URL.
        val image = images?.getOrNull(position)
        binding?.apply {
            slideImageGalleryImage?.let {
                Glide.with(context)
                    .load(image?.url)
                    .into(it)
            }
        }

        // Left passes -90 and right passes 90 to setRotationBy; if the attacher is null, the tap
        // does nothing.
        binding?.rotateLeft?.setOnClickListener {
            binding.slideImageGalleryImage.attacher?.apply {
                setRotationBy(-90f)
            }
        }

        binding?.rotateRight?.setOnClickListener {
            binding.slideImageGalleryImage.attacher?.apply {
                setRotationBy(90f)
            }
        }

        binding?.apply {
            val imageCredit = image?.credit
            // Both null and empty credits hide the label, and GONE also frees its space.
            if (imageCredit.isNullOrEmpty()) {
                copyRightView.visibility = View.GONE
            } else {
                copyRightView.text = imageCredit
                copyRightView.visibility = View.VISIBLE
            }
        }
        container.addView(binding?.root)

        // This view is the key the pager later passes to isViewFromObject and destroyItem.
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because instantiateItem always returns the inflated View.
        container.removeView(obj as View)
    }
}
