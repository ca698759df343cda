/*
 * Checks the image gallery and slide show activities under Robolectric with the app's own
 * Application, each built through setup() from an intent that carries Image items. The tests read
 * the pager, the page indicator and the per-page credit views. waitFor guards every check that
 * depends on pages the pager adds after setup.
 */
package jp.co.torravo.japantripnavigator.ui.widget

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.ui.UiTestSupport.waitFor
import jp.co.torravo.japantripnavigator.ui.widget.slideshow.SlideShowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class ImageSlideGalleryActivityTest {
    /**
     * A getter, so each use reads RuntimeEnvironment's current application rather than one stored
     * when the test class was made.
     */
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication
    /**
     * One image has a credit and one has none, so both states of the credit view are covered.
     */
    private val images = listOf(Image(url = "images/a.png", credit = "Photo A"), Image(url = "images/b.png", credit = null))

    @Test
    fun galleryPagesThroughTheImagesWithTheirCredits() {
        val gallery = Robolectric.buildActivity(ImageSlideGalleryActivity::class.java,
                ImageSlideGalleryActivity.createIntentForImages(app, images)).setup().get()
        val pager = gallery.findViewById<ViewPager>(R.id.image_gallery_viewpager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(View.VISIBLE, gallery.findViewById<View>(R.id.indicator).visibility)
        // With page 0 current, the pager holds page 0 and its neighbour, page 1, so both pages
        // exist as children.
        assertTrue(waitFor { pager.childCount == 2 })
        // Takes each child's credit view and expects the children in page order.
        val credits = (0 until 2).map { pager.getChildAt(it).findViewById<TextView>(R.id.copy_right_view) }
        assertEquals("Photo A", credits[0].text)
        // A null credit hides the view instead of showing empty text.
        assertEquals(View.GONE, credits[1].visibility)

        val single = Robolectric.buildActivity(ImageSlideGalleryActivity::class.java,
                ImageSlideGalleryActivity.createIntent(app, images[0])).setup().get()
        // A gallery of one image, from createIntent, hides the indicator.
        assertEquals(View.GONE, single.findViewById<View>(R.id.indicator).visibility)
    }

    @Test
    fun galleryPagesPastTheImagesItKeeps() {
        // the pager keeps one page either side, so going to the last of four lets the first two go
        val four = (1..4).map { Image(url = "images/$it.png", credit = null) }
        val gallery = Robolectric.buildActivity(ImageSlideGalleryActivity::class.java,
                ImageSlideGalleryActivity.createIntentForImages(app, four)).setup().get()
        val pager = gallery.findViewById<ViewPager>(R.id.image_gallery_viewpager)
        assertTrue(waitFor { pager.childCount == 2 })
        // Jumps straight to the last index without scrolling through the pages in between.
        pager.setCurrentItem(3, false)
        // Page 3 has no page 4 beside it, so only pages 2 and 3 stay: two children again.
        assertTrue(waitFor { pager.currentItem == 3 && pager.childCount == 2 })
    }

    @Test
    fun galleryWithoutImagesCloses() {
        val gallery = Robolectric.buildActivity(ImageSlideGalleryActivity::class.java,
                ImageSlideGalleryActivity.createIntentForImages(app, emptyList())).setup().get()
        // An empty list makes the activity finish during setup.
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun slideShowShowsEveryImageAndCloses() {
        val show = Robolectric.buildActivity(SlideShowActivity::class.java, SlideShowActivity.createIntent(app, images)).setup().get()
        val pager = show.findViewById<ViewPager>(R.id.pager)
        assertEquals(2, pager.adapter!!.count)
        // The credit may not be laid out yet, hence the safe call inside the wait.
        assertTrue(waitFor { show.findViewById<TextView>(R.id.image_credit)?.text == "Photo A" })
        show.findViewById<View>(R.id.close).performClick()
        // The close button finishes the slide show.
        assertTrue(show.isFinishing)
    }
}
