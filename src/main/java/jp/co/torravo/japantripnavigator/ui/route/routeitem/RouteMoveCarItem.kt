/*
 * Binds one car leg of a route into a list row: the line name, distance and time, then controls
 * chosen by view mode, and an optional rental car banner. In my plan mode a walk switch is shown.
 * In spot detail mode a taxi banner can make the whole card clickable. Plan detail shows neither.
 * Taps are reported to the listener with the section index, not the adapter position. The banner
 * image loads through Glide and falls back to a bundled image when loading fails. Tapping the
 * banner opens a fixed URL in a custom tab and records it as an external link.
 */
package jp.co.torravo.japantripnavigator.ui.route.routeitem

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.xwray.groupie.databinding.BindableItem
import java.net.URL
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Route
import jp.co.torravo.japantripnavigator.databinding.ItemRouteMoveCarBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.CustomTabsUtil
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.UriUtil
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class RouteMoveCarItem(
        val context: Context,
        private val route: Route,
        val listener: RouteItemListener,
        private val sectionIndex: Int,
        private val viewRouteMode: ViewRouteMode,
        private val displayJapanTaxiBanner: Boolean
)
    : BindableItem<ItemRouteMoveCarBinding>() {

    override fun bind(viewBinding: ItemRouteMoveCarBinding, position: Int) {

        viewBinding.moveName.text = route.lineName
        viewBinding.moveDistance.text = "(${FormatConvertUtils.formatDistance(route.distance)})"
        viewBinding.moveTime.text = FormatConvertUtils.formatDuration(context, route.time)
        // Rows are recycled, so the old card click and clickability are cleared first. Setting a
        // click listener in the spot detail branch makes the card clickable again.
        viewBinding.card.setOnClickListener(null)
        viewBinding.card.isClickable = false

        when (viewRouteMode) {
            ViewRouteMode.MY_PLAN -> {
                viewBinding.walkSwitchArea.visibility = View.VISIBLE
                viewBinding.japanTaxiArea.visibility = View.GONE
                // The listener is removed before the switch is forced on, so rebinding a recycled
                // row does not fire onWalkSwitchChanged.
                viewBinding.walkSwitch.setOnCheckedChangeListener(null)
                viewBinding.walkSwitch.isChecked = true
                // Either toggle direction reports only the section index; the checked state is not
                // passed on.
                viewBinding.walkSwitch.setOnCheckedChangeListener { _, _ ->
                    listener.onWalkSwitchChanged(sectionIndex)
                }
            }
            ViewRouteMode.SPOT_DETAIL -> {
                viewBinding.walkSwitchArea.visibility = View.GONE
                // The banner flag comes from the data manager through the factory; when it is
                // false, the card stays unclickable.
                if (displayJapanTaxiBanner) {
                    viewBinding.japanTaxiArea.visibility = View.VISIBLE
                    viewBinding.card.setOnClickListener {
                        listener.onTaxiBannerClicked(sectionIndex)
                    }
                } else {
                    viewBinding.japanTaxiArea.visibility = View.GONE
                }
            }
            ViewRouteMode.PLAN_DETAIL -> {
                viewBinding.walkSwitchArea.visibility = View.GONE
                viewBinding.japanTaxiArea.visibility = View.GONE

            }
        }

        // The banner shows only when the route flag is exactly true and the mode is not my plan. A
        // null flag hides it too.
        if (route.isDispRentacarBanner != true || viewRouteMode == ViewRouteMode.MY_PLAN) {
            viewBinding.rentalCarAd.visibility = View.GONE
        } else {
            viewBinding.rentalCarAd.visibility = View.VISIBLE
            // The banner image URL depends on the app language code stored in preferences.
            val language = JtbApplication.getInstance(context).appComponent.preferencesHelper().appLanguage
            val rentacarUrl = UriUtil.getRentacarBannerUrl(language.code)
            CustomGlideApp.with(context)
                    .load(rentacarUrl)
                    .placeholder(R.drawable.ic_loading)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            // Fall back to the bundled placeholder image when the banner fails to load
                            viewBinding.rentalCarAd.post {
                                CustomGlideApp.with(context).load(R.drawable.ic_noimageset).placeholder(R.drawable.ic_loading).into(viewBinding.rentalCarAd)
                            }
                            // Returning false lets Glide still notify the target; the replacement
                            // load posted above then fills the view.
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // Returning false lets Glide set the loaded image on the view as
                            // usual.
                            return false
                        }
                    }).into(viewBinding.rentalCarAd)
            viewBinding.rentalCarAd.setOnClickListener {
                // The tap opens the route tip string resource, not the banner image URL, and the
                // same string is tracked as the link.
                val url = context.getString(R.string.route_tip_url)
                CustomTabsUtil.openUrl(context, url)

                (context as? BaseActivity)?.analyticsHelper?.apply {
                    trackExternalLink(
                            pageID = AdobeAnalyticsPages.GET_DIRECTIONS.pageId,
                            linkPath = url,
                            hostName = URL(url).host
                    )
                }
            }
        }
    }

    override fun getLayout() = R.layout.item_route_move_car
}
