/*
 * Renders one history row with the spot name and image, and forwards card taps and
 * direction-button taps, tagged with the spot id, to the listener.
 */
package jp.co.torravo.japantripnavigator.ui.spothistory

import com.xwray.groupie.databinding.BindableItem

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemSpotHistoryListBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class SpotHistoryItem(
    private val spotId: String,
    private val spotName: String?,
    private val imageUrl: String?,
    private val listener: SpotHistoryItemListener?
) : BindableItem<ItemSpotHistoryListBinding>() {

    /**
     * Click handlers are set again on every bind, so a recycled view always reports this row's id;
     * a null listener makes both taps do nothing.
     */
    override fun bind(viewBinding: ItemSpotHistoryListBinding, position: Int) {
        viewBinding.name.text = spotName
        viewBinding.rootCard.setOnClickListener { listener?.onDetailClick(spotId) }
        viewBinding.directionButton.setOnClickListener { listener?.onRouteClick(spotId) }
        CustomGlideApp.with(viewBinding.root.context)
            .load(imageUrl ?: "")
            .placeholder(R.drawable.ic_spot_list_item_image_placeholder)
            .into(viewBinding.image)
    }

    override fun getLayout() = R.layout.item_spot_history_list
}
