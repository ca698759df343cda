/*
 * Full-screen image slideshow. createIntent packs the image list into the intent, and onCreate
 * unpacks it into images. The inner PagerAdapter then builds one SlideShowFragment per image for
 * the pager. A page indicator follows the pager, and the close button finishes the activity.
 */
package jp.co.torravo.japantripnavigator.ui.widget.slideshow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.databinding.ActivitySlideShowBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity

class SlideShowActivity : BaseActivity() {

    companion object {
        private const val EXTRA_IMAGES = "IMAGES"
        fun createIntent(context: Context, images: List<Image>): Intent {
            val intent = Intent(context, SlideShowActivity::class.java)
            // toTypedArray turns the list into an array so it is stored as a parcelable array,
            // which onCreate reads back with getParcelableArrayExtra.
            intent.putExtra(EXTRA_IMAGES, images.toTypedArray())
            return intent
        }
    }

    private lateinit var binding: ActivitySlideShowBinding
    private var images: List<Image>? = null
    private lateinit var pagerAdapter: PagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_slide_show)
        images = intent.getParcelableArrayExtra(EXTRA_IMAGES).map { it as Image }
        // images must already be set here, because getCount and getItem read it.
        pagerAdapter = PagerAdapter(supportFragmentManager)
        binding.pager.adapter = pagerAdapter
        // The indicator is bound after the adapter is set, so it sees the page count.
        binding.indicator.setViewPager(binding.pager)
        binding.close.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // analyticsHelper comes from BaseActivity and may be null; tracking fires on every resume,
        // not only the first.
        analyticsHelper?.trackSpotImageList()
    }

    /**
     * Declared inner so it can read the activity's images; behavior defaults to
     * BEHAVIOR_SET_USER_VISIBLE_HINT.
     */
    inner class PagerAdapter(fm: FragmentManager,
                             behavior: Int = BEHAVIOR_SET_USER_VISIBLE_HINT) : FragmentPagerAdapter(fm,
        behavior) {
        override fun getItem(position: Int): Fragment {
            // The empty Image fallback applies only when images is null, and in that case getCount
            // reports 0 pages.
            val image = images?.get(position) ?: Image(0, 0, "", "")
            return SlideShowFragment.newInstance(image)
        }

        override fun getCount(): Int = images?.size ?: 0
    }
}
