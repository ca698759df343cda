/*
 * Binds one transit leg of a route (a line name, a duration, an icon and a coloured line segment)
 * into a Groupie row, and can add two promotional banners beneath it. The leg's first move type
 * decides the colour rules: ferries and legs without a line colour fall back to a colour string
 * resource, and only trains tint the icon background. Each banner is shown or hidden on every
 * bind, because Groupie reuses row views and a banner left visible from an earlier leg would
 * otherwise stay. Banner images come through Glide, with URLs built from the app language. Taps
 * open a custom tab and report the link to analytics.
 */
package jp.co.torravo.japantripnavigator.ui.route.routeitem

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Route
import jp.co.torravo.japantripnavigator.databinding.ItemRouteMoveTransportBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.CustomTabsUtil
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.UriUtil
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp
import java.net.URL

/**
 * Groupie row for a non-walking leg. displayJalBanner lets the caller turn the airplane banner off
 * even when the leg and the view mode would allow it.
 */
class RouteMoveTransportItem(
    val context: Context,
    private val route: Route,
    private val viewRouteMode: ViewRouteMode,
    private val displayJalBanner: Boolean
) : BindableItem<ItemRouteMoveTransportBinding>() {
    /**
     * Runs on every bind, including when a recycled view is reused. So every view this touches is
     * set on all branches: a background, a visibility or an image.
     */
    override fun bind(viewBinding: ItemRouteMoveTransportBinding, position: Int) {
        viewBinding.run {
            moveName.text = route.lineName
            moveTime.text = FormatConvertUtils.formatDuration(context, route.time)
            moveIcon.setImageResource(route.iconResId)
            // Only the first entry of moveType drives the colour and icon rules. A null or empty
            // list gives "", which matches no special case and gets the plain colour handling.
            val moveType = route.moveType?.firstOrNull() ?: ""
            // line color
            val lineColorString =
                if (!route.lineColor.isNullOrEmpty() && moveType != "ferry") {
                    // Color.parseColor below throws IllegalArgumentException on a string it can't
                    // parse, so lineColor must already be a colour such as "#RRGGBB".
                    route.lineColor!!
                } else {
                    // transportColor is a string resource id whose text is a colour. It is used
                    // for ferries even when they carry their own lineColor.
                    viewBinding.root.context
                        .run { getString(route.transportColor) } ?: return
                }
            moveLineStart.setBackgroundColor(Color.parseColor(lineColorString))
            if (moveType == "train") {
                moveIcon.setBackgroundColor(Color.parseColor(lineColorString))
            } else {
                // Cleared explicitly so a reused row that last showed a train does not keep the
                // old tint.
                moveIcon.background = null
            }

            // Unlike the colour rules, this checks the whole moveType list, so "airplane" anywhere
            // in it qualifies. All three conditions must hold, and MY_PLAN never shows the banner.
            if (displayJalBanner && viewRouteMode != ViewRouteMode.MY_PLAN && route.moveType?.contains(
                    "airplane"
                ) == true
            ) {
                jalAd.visibility = View.VISIBLE
                val language =
                    JtbApplication.getInstance(context).appComponent.preferencesHelper().appLanguage
                // The banner image URL depends only on the language code, so users of one language
                // all see the same image.
                val jalImageUrl: String = UriUtil.getBannerImageUrl(language.code)

                CustomGlideApp.with(context)
                    .load(jalImageUrl)
                    .placeholder(R.drawable.no_thumend)
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A failed load hides the banner completely rather than leaving the
                            // placeholder showing.
                            jalAd.visibility = View.GONE
                            // Returning false lets Glide still deliver the failure to the target
                            // as usual.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide set the drawable into jalAd itself.
                            return false
                        }
                    })
                    .into(jalAd)
                // URL(openUrl).host throws MalformedURLException if the string resource is not an
                // absolute URL. The analytics call is skipped silently when the context is not a
                // BaseActivity.
                jalAd.setOnClickListener {
                    val openUrl = context.getString(R.string.url_jal)
                    CustomTabsUtil.openUrl(context, openUrl)
                    (context as? BaseActivity)?.analyticsHelper?.trackExternalLink(
                        AdobeAnalyticsPages.GET_DIRECTIONS.pageId, openUrl, URL(openUrl).host
                    )
                }
            } else {
                jalAd.visibility = View.GONE
            }

            // Rentalcar ad
            if (route.isDispRentacarBanner == true && viewRouteMode != ViewRouteMode.MY_PLAN) {
                rentalCarBanner.visibility = View.VISIBLE
                val language = JtbApplication.getInstance(context).appComponent.preferencesHelper().appLanguage
                val rentacarImageUrl: String =
                    UriUtil.getRentacarBannerUrl(language.code)
                CustomGlideApp.with(context)
                    .load(rentacarImageUrl)
                    .placeholder(R.drawable.no_thumend)
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Load error image
                            rentalCarBanner.post {
                                // Posted to the view's queue, so the fallback request starts after
                                // the failing request's callback has returned, not inside it. The
                                // fallback is a bundled drawable, so the banner stays visible,
                                // unlike the jalAd failure path.
                                CustomGlideApp.with(context)
                                    .load(R.drawable.route_rentacar_banner_ng)
                                    .placeholder(R.drawable.no_thumend)
                                    .into(rentalCarBanner)
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
                    .into(rentalCarBanner)
                rentalCarBanner.setOnClickListener {
                    val openUrl = context.getString(R.string.url_rentacar)
                    CustomTabsUtil.openUrl(context, openUrl)
                    (context as? BaseActivity)?.analyticsHelper?.trackExternalLink(
                        AdobeAnalyticsPages.GET_DIRECTIONS.pageId, openUrl, URL(openUrl).host
                    )
                }
            } else {
                rentalCarBanner.visibility = View.GONE
            }
        }
    }

    /**
     * Layout resource Groupie inflates for this row; Groupie also uses it to tell row types apart
     * when reusing views.
     */
    override fun getLayout(): Int {
        return R.layout.item_route_move_transport
    }
}
