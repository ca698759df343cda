/*
 * Shows one spot as a card on the route map. onCreate injects the presenter, and onCreateView
 * binds the layout, attaches itself as the presenter's view and passes the argument Spot to
 * showSpot, which calls back loadImage, showCredit, showName and showCategory. Unlike
 * MapSpotCardFragment, it sets no click listeners, never asks for favorite state and hides the
 * favorite area.
 */
package jp.co.torravo.japantripnavigator.ui.map.routemap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.databinding.FragmentMapSpotBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotMvpView
import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotPresenter
import jp.co.torravo.japantripnavigator.util.ext.setVisible
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class RouteMapSpotCardFragment : BaseFragment(), MapSpotMvpView {

    /**
     * Set by fragmentComponent.inject in onCreate, so it must not be read before onCreate has run.
     */
    lateinit var presenter: MapSpotPresenter
    private var spot: Spot? = null
    private lateinit var binding: FragmentMapSpotBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_map_spot, container, false)
        binding = FragmentMapSpotBinding.bind(view)

        // Binding is assigned first because attachView lets showSpot call straight back into
        // methods that write to binding's views.
        presenter.attachView(this)

        spot = arguments?.getParcelable(SPOT)

        // With no Spot in the arguments, the card stays blank instead of failing.
        spot?.let(presenter::showSpot)
        // INVISIBLE rather than GONE, so the favorite area keeps its space in the shared layout.
        binding.favoriteContainer.visibility = View.INVISIBLE

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun loadImage(url: String) {
        CustomGlideApp.with(this)
                .load(url)
                .placeholder(R.drawable.ic_no_location)
                .centerCrop()
                .into(binding.spotImage)
    }

    override fun showCredit(credit: String) = with(binding.spotImageCredit) {
        setVisible(true)
        text = credit
    }

    override fun showName(name: String) {
        binding.spotNameText.text = name
    }

    override fun showCategory(category: String) {
        binding.spotCategoryText.text = category
    }

    override fun showFavoriteState(id: String?) {
        // Favorite state is not shown on route map cards
    }

    companion object {

        private const val SPOT = "SPOT"

        fun newInstance(spot: Spot) = RouteMapSpotCardFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SPOT, spot)
            }
        }
    }
}
