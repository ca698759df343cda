/*
 * Feeds the Book header ViewPager with one page per banner, loading each image with Glide and
 * opening the banner's link when the image is tapped. Each page is a plain view added to the
 * container and removed from it, and that view doubles as the page key checked by
 * isViewFromObject.
 */
package jp.co.torravo.japantripnavigator.ui.home.book

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.BannerData
import jp.co.torravo.japantripnavigator.databinding.ItemBookHeaderImageBinding
import jp.co.torravo.japantripnavigator.util.IntentUtil
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class BookHeaderImagePagerAdapter(
        val context: Context,
        private val items: List<BannerData>) : PagerAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * For a position outside the list, getOrNull returns null, so Glide gets a null model and the
     * tap does nothing.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemBookHeaderImageBinding.inflate(LayoutInflater.from(this.context), container, false)
        val item = items.getOrNull(position)
        CustomGlideApp.with(context)
                .load(item?.imageUrl)
                .placeholder(R.drawable.half_transparent)
                .dontAnimate()
                .into(binding.image)

        binding.image.setOnClickListener {
            val url = item?.url
            url?.let {
                context.startActivity(IntentUtil.createUrlIntent(it))
            }
        }

        container.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
