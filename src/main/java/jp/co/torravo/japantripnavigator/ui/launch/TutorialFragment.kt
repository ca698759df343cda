package jp.co.torravo.japantripnavigator.ui.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.FragmentTutorialBinding

/** Tutorial Fragment */
class TutorialFragment : Fragment() {
    /** Binding instance */
    private lateinit var binding: FragmentTutorialBinding

    /**
     * On Create View.
     *
     * @param[inflater] LayoutInflater
     * @param[container] ViewGroup?
     * @param[savedInstanceState] Bundle?
     *
     * @return View? the inflated view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_tutorial, container, false)
        binding = FragmentTutorialBinding.bind(view)

        // Without arguments, the image keeps whatever the layout sets.
        arguments?.let {
            val imageRes = it.getInt(IMAGE_RES)
            binding.image.setImageResource(imageRes)
        }

        return view
    }

    /** On Destroy View, only calls super. */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /** Argument key for the image resource. */
        private const val IMAGE_RES = "IMAGE_RES"

        /**
         * Creates a new instance of a [TutorialFragment] for the specified [imageRes].
         *
         * @param[imageRes] the resource of the image to display in the fragment.
         */
        fun newInstance(imageRes: Int): TutorialFragment {
            // The image goes in arguments rather than a field, since arguments are restored when
            // the system recreates the fragment and a field would be lost.
            return TutorialFragment().apply {
                val bundle = Bundle()
                bundle.putInt(IMAGE_RES, imageRes)
                arguments = bundle
            }
        }
    }
}
