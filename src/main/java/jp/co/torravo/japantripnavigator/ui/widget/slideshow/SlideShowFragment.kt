/*
 * Shows one slideshow page. newInstance stores the Image in the fragment arguments. onCreateView
 * reads it back, loads its URL center-cropped through the app's Glide API with a placeholder, and
 * puts its credit under the image.
 */
package jp.co.torravo.japantripnavigator.ui.widget.slideshow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.databinding.FragmentSlideShowBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class SlideShowFragment : Fragment() {
    /**
     * Assigned in onCreateView, so it is unusable before the view exists.
     */
    private lateinit var binding: FragmentSlideShowBinding

	companion object {
		/**
		 * The image is stored under the same key that onCreateView reads back.
		 */
		fun newInstance(image: Image): SlideShowFragment {
			val slideShowFragment = SlideShowFragment()
			val bundle = Bundle()
			bundle.putParcelable("IMAGE_URL", image)
			slideShowFragment.arguments = bundle
			return slideShowFragment
		}
	}

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_slide_show, container, false)
        binding = FragmentSlideShowBinding.bind(v)
        // Null when no arguments were set, in which case the URL and credit passed on below are
        // null too.
        val image: Image? = arguments?.getParcelable("IMAGE_URL")

        // Without an attached context, nothing is loaded and the credit text stays unset.
        context?.let {
            val requestBuilder = CustomGlideApp.with(it)
                .load(image?.url)
                .placeholder(R.drawable.noimage)
                .centerCrop()
            requestBuilder.into(binding.image)
            // A null credit leaves the label empty.
            binding.imageCredit.text = image?.credit
        }
        return v
    }
}
