/*
 * Picks the row for one route leg from the first entry of its move type. Walk and car get their
 * own rows; anything else falls back to a transport row, including a null or empty move type.
 */
package jp.co.torravo.japantripnavigator.ui.route.routeitem

import android.content.Context
import com.xwray.groupie.Group
import jp.co.torravo.japantripnavigator.data.model.Route
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode

object RouteMoveItemFactory {

    fun createMoveItem(
            context: Context,
            route: Route,
            sectionIndex: Int,
            listener: RouteItemListener,
            viewRouteMode: ViewRouteMode,
            displayJalBanner: Boolean,
            displayJapanTaxiBanner: Boolean): Group {
        return when {
            // Only the car row gets the listener and section index, and only the transport row
            // uses displayJalBanner.
            route.moveType?.firstOrNull() == "walk" -> RouteMoveWalkItem(context, route, viewRouteMode)
            route.moveType?.firstOrNull() == "car" -> RouteMoveCarItem(context, route, listener, sectionIndex, viewRouteMode, displayJapanTaxiBanner)
            else -> RouteMoveTransportItem(context, route, viewRouteMode, displayJalBanner)
        }
    }
}
