/*
 * A full-screen gallery that pages through images passed in an intent extra. The companion
 * builders copy the images into an ArrayList under IMAGES_LIST so that the list is stored as a
 * Serializable extra. onCreate reads the list back, gives it to ImageSlideGalleryAdapter and shows
 * a page indicator when there is more than one image.
 */
package jp.co.torravo.japantripnavigator.ui.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.databinding.ActivityImageSlideGalleryBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity

class ImageSlideGalleryActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, image: Image) : Intent {
            // A single image is wrapped in a one-item list so that both builders share one extra
            // format.
            return createIntentForImages(context, listOf(image))
        }
        fun createIntentForImages(context: Context, images: List<Image>): Intent {
            val list = arrayListOf<Image>()
            images.forEach { list.add(it) }
            val intent = Intent(context, ImageSlideGalleryActivity::class.java)
            intent.putExtra("IMAGES_LIST", list)
            return intent
        }
    }
    lateinit var binding : ActivityImageSlideGalleryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_slide_gallery)
        binding.back.setOnClickListener { onBackPressed() }

        // A missing extra, or one of another type, becomes null through the safe cast.
        val data = intent.getSerializableExtra("IMAGES_LIST") as? List<Image>
        if(data.isNullOrEmpty()) { finish() }
        val pager = binding.imageGalleryViewpager
        pager.adapter = ImageSlideGalleryAdapter(this, data)
        // The gallery starts on the first image.
        pager.currentItem = 0
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The indicator is bound to the pager only when there are at least two images. For a
        // single image it keeps the visibility the layout gives it.
        if((data?.size ?: 0) > 1) {
            binding.indicator.visibility = View.VISIBLE
            binding.indicator.setViewPager(pager)
        }
        pager.adapter?.notifyDataSetChanged()
    }


}
