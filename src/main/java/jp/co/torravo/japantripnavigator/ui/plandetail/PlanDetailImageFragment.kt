/*
 * Shows one plan image with its credit. newInstance stores the Image in the fragment arguments
 * under "IMAGE", and onCreateView reads it back, sets the credit text and has Glide load the image
 * URL into the image view. onCreate injects dependencies before the view is built.
 */
package jp.co.torravo.japantripnavigator.ui.plandetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.databinding.FragmentPlanDetailImageBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class PlanDetailImageFragment : BaseFragment() {

    private lateinit var binding: FragmentPlanDetailImageBinding
    /**
     * Null when the arguments are missing or hold no "IMAGE" entry; the safe calls below then pass
     * null to the credit text and to Glide.
     */
    private var image: Image? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_plan_detail_image, container, false)
        // The binding is only assigned here, so this lateinit field must not be read before
        // onCreateView runs.
        binding = FragmentPlanDetailImageBinding.bind(view)

        image = arguments?.getParcelable("IMAGE")

        binding.detailCredit.text = image?.credit

        val glide = CustomGlideApp.with(this)

        // The placeholder shows until loading finishes, then the result cross-fades in.
        glide.load(image?.url)
                .placeholder(R.drawable.ic_launcher)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.detailImage)

        return view
    }

    companion object {
        fun newInstance(image: Image): PlanDetailImageFragment {
            val fragment = PlanDetailImageFragment()

            val args = Bundle()
            // This key must match the one read in onCreateView.
            args.putParcelable("IMAGE", image)
            fragment.arguments = args

            return fragment
        }
    }
}
