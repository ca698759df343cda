/*
 * Draws the stop between two legs: the stop name, a bus-stop label, and two line segments. The
 * upper segment (pointLineStart) continues the previous leg and the lower one (pointLineEnd)
 * begins the next. Each segment uses the walking drawable for a walk leg, otherwise a solid
 * colour. The colour comes from lineColor, or from the transportColor string resource when
 * lineColor is empty or the leg is a ferry. For example, with a previous walk and a next train
 * with lineColor "#FF0000", the top shows the walk drawable and the bottom is red.
 */
package jp.co.torravo.japantripnavigator.ui.route.routeitem

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Route
import jp.co.torravo.japantripnavigator.databinding.ItemRoutePointBinding

class RoutePointItem(
    private val context: Context,
    private val prevRoute: Route,
    private val route: Route
) : BindableItem<ItemRoutePointBinding>() {

    override fun bind(viewBinding: ItemRoutePointBinding, position: Int) {
        viewBinding.run {
            pointName.text = route.startName
            // The label follows the next leg, so it appears at a stop where a bus ride begins.
            val isBusMode = route.moveType?.firstOrNull() == "bus"
            busStopLabel.visibility = if (isBusMode) View.VISIBLE else View.GONE
            val prevLineColorString = prevRoute.lineColor
            val lineColorString = route.lineColor
            val prevMoveType = prevRoute.moveType?.firstOrNull().orEmpty()
            if (prevMoveType == "walk") {
                pointLineStart.background =
                    ContextCompat.getDrawable(context, R.drawable.ic_route_walk)
            } else {
                // Color.parseColor throws on an unparseable string, so both lineColor and the
                // transportColor resource text must be valid colour strings.
                pointLineStart.setBackgroundColor(
                    Color.parseColor(
                        if (prevLineColorString.isNullOrEmpty() || prevMoveType == "ferry") {
                            context.getString(prevRoute.transportColor)
                        } else {
                            prevLineColorString
                        }
                    )
                )
            }
            val moveType = route.moveType?.firstOrNull().orEmpty()
            // Same rules as the start segment, applied to the next leg.
            if (moveType == "walk") {
                pointLineEnd.background = ContextCompat.getDrawable(context, R.drawable.ic_route_walk)
            } else {
                pointLineEnd.setBackgroundColor(
                    Color.parseColor(
                        if (lineColorString.isNullOrEmpty() || moveType == "ferry") {
                            context.getString(route.transportColor)
                        } else {
                            lineColorString
                        }
                    )
                )
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_route_point
    }
}
