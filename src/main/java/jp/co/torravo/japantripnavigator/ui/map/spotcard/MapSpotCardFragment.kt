/*
 * Shows one spot as a tappable card on the map, with a favorite button. newInstance puts the
 * SpotItem in the arguments and keeps the two listeners as fields. onCreateView fills name,
 * category, image and credit through showSpot and writes the distance itself. It then starts
 * updateFavorite, whose result comes back later through showFavoriteState. The tapped views carry
 * the spot in their tags, so the listeners can tell which card was hit.
 */
package jp.co.torravo.japantripnavigator.ui.map.spotcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.FragmentMapSpotBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.util.ext.setVisible
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class MapSpotCardFragment : BaseFragment(), MapSpotMvpView {

    lateinit var presenter: MapSpotPresenter
    private var spotItem: SpotItem? = null
    /**
     * Read at each tap by the lambdas set in onCreateView, so a listener assigned after the view
     * exists still takes effect; while it is null, the tap does nothing.
     */
    var onClickListener: View.OnClickListener? = null
    var onClickFavListener: View.OnClickListener? =  null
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

        presenter.attachView(this)

        spotItem = arguments?.getParcelable(SPOT)

        // Requires the arguments to hold a SpotItem with a non-null spot, as newInstance provides.
        presenter.showSpot(spotItem?.spot!!)
        view.setOnClickListener { onClickListener?.onClick(it) }

        // Distance is shown only when positive. Above 1000 it is divided into kilometres with one
        // decimal in the default locale's format, so 1500 gives 1.5. Otherwise it is cut to whole
        // metres, so exactly 1000 still shows in metres.
        spotItem?.spot!!.distance?.let {
            if(it > 0) {
                binding.distance.setVisible(true)
                if(it > 1000)
                    binding.distance.text = context!!.getString(R.string.spot_info_distance_km, String.format("%.1f", it.div(1000.0)))
                else
                    binding.distance.text = context!!.getString(R.string.spot_info_distance_m, it.toInt())
            }
        }

        // Runs once binding exists, because its result writes to binding.favorite. detachView
        // passes the pending lookup to RxUtil.disposeIfActive.
        presenter.updateFavorite(spotItem?.spot!!)

        spotItem?.spot?.favoriteCount?.let {
            binding.favoriteCount.text = it.toString()
        }
        binding.favoriteContainer.setOnClickListener { onClickFavListener?.onClick(it) }
        // The favorite listener reads the Spot from this tag, and the card listener reads the
        // SpotItem from the root view's tag.
        binding.favoriteContainer.setTag(spotItem?.spot)
        view.setTag(spotItem)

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

    /**
     * Only the presence of the looked-up id matters here, not its value.
     */
    override fun showFavoriteState(id: String?) {
        if (id.isNullOrBlank()) {
            binding.favorite.setImageResource(R.drawable.selector_favorite)
        } else {
            binding.favorite.setImageResource(R.drawable.selector_favorite_selected)
        }
    }

    companion object {

        private const val SPOT = "SPOT"

        /**
         * The listeners are kept as fields, not in the arguments Bundle, and read at each tap: a
         * card the system recreates gets them again from its pager adapter.
         */
        fun newInstance(spot: SpotItem, onClickListener: View.OnClickListener, onClickFavListener: View.OnClickListener) = MapSpotCardFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SPOT, spot)
            }
            this.onClickListener = onClickListener
            this.onClickFavListener = onClickFavListener
        }
    }
}
