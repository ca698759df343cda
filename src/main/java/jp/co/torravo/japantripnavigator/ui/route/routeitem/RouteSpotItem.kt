/*
 * Binds one stop of a route into a Groupie row. It shows a thumbnail, name, category and area,
 * plus an index marker. In MY_PLAN and PLAN_DETAIL the marker is a fixed numbered icon picked by
 * currentSpotIndex; in other modes it is a bitmap drawn for the spot.
 */
package jp.co.torravo.japantripnavigator.ui.route.routeitem

import android.content.Context
import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.databinding.ItemRouteSpotBinding
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMarkers
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.util.MapUtils
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class RouteSpotItem(
    private val context: Context,
    private val spot: Spot,
    private val currentSpotIndex: Int,
    private val totalSpotIndex: Int,
    private val viewRouteMode: ViewRouteMode
) : BindableItem<ItemRouteSpotBinding>() {
    override fun bind(viewBinding: ItemRouteSpotBinding, position: Int) {
        viewBinding.run {
            // With no image URL, "" is loaded, and Glide shows the placeholder in that case too.
            CustomGlideApp.with(root.context)
                .load(spot.images?.firstOrNull()?.url ?: "")
                .placeholder(R.drawable.no_thumend)
                .into(spotMarker)
            spotName.text = spot.name
            // Hotels always show the generic hotel label; other spots show their first category's
            // small name, or nothing.
            spotCategory.text =
                if (spot.isHotel) {
                    context.getString(R.string.global_hotel)
                } else {
                    spot.categories?.firstOrNull()?.small?.name ?: ""
                }
            val categoryName = spot.categories?.firstOrNull()?.small?.name ?: ""
            // Only areas at level 2 are considered, and the first such one is shown; with none,
            // the field is blank.
            spotArea.text = spot.area?.filter { it.level == 2 }?.map { it.name }?.firstOrNull() ?: ""
            when (viewRouteMode) {
                ViewRouteMode.MY_PLAN, ViewRouteMode.PLAN_DETAIL -> {
                    // The marker icon depends only on currentSpotIndex, so the caller's numbering
                    // decides which icon each stop gets.
                    spotIndex.setImageResource(
                        RouteMarkers.fromIndex(
                            currentSpotIndex
                        ).iconResId
                    )
                }
                else -> {
                    // Outside plan modes the icon is computed from the spot itself, and the index
                    // is ignored.
                    spotIndex.setImageBitmap(
                        MapUtils.createSpotIcon(
                            context,
                            spot,
                            false
                        )
                    )
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_route_spot
    }
}
