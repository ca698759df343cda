/*
 * Binds a walking leg into a Groupie row: name, distance in parentheses and duration. It can also
 * show a rental-car banner. The banner is loaded from a language-dependent URL through Glide. If
 * that load fails, a bundled fallback image is loaded instead, and a tap opens a custom tab and
 * reports the link to analytics. Visibility is set on both branches so that a reused row never
 * keeps a banner from an earlier leg.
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
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Route
import jp.co.torravo.japantripnavigator.databinding.ItemRouteMoveWalkBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.CustomTabsUtil
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.UriUtil
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp
import java.net.URL

class RouteMoveWalkItem(
    val context: Context,
    private val route: Route,
    private val viewRouteMode: ViewRouteMode
) : BindableItem<ItemRouteMoveWalkBinding>() {

    override fun bind(viewBinding: ItemRouteMoveWalkBinding, position: Int) {
        viewBinding.moveName.text = route.lineName
        // formatDistance output is wrapped in parentheses here, so that helper should return the
        // bare distance text.
        viewBinding.moveDistance.text = "(${FormatConvertUtils.formatDistance(route.distance)})"
        viewBinding.moveTime.text = FormatConvertUtils.formatDuration(context, route.time)
        // Rentalcar ad
        if (route.isDispRentacarBanner == true && viewRouteMode != ViewRouteMode.MY_PLAN) {
            viewBinding.rentalCarAd.visibility = View.VISIBLE
            val language = JtbApplication.getInstance(context).appComponent.preferencesHelper().appLanguage
            val rentacarImageUrl: String = UriUtil.getRentacarBannerUrl(language.code)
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
                        // The fallback is posted rather than started inside Glide's failure
                        // callback. It targets the same view, so the banner keeps its space and
                        // shows the bundled image.
                        viewBinding.rentalCarAd.post {
                            CustomGlideApp.with(context)
                                .load(R.drawable.route_rentacar_banner_ng)
                                .placeholder(R.drawable.no_thumend)
                                .into(viewBinding.rentalCarAd)
                        }
                        // Returning false keeps Glide's normal failure handling for the original
                        // request.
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
                .into(viewBinding.rentalCarAd)
            // The tap target is the rental-car string resource, not the image URL.
            // URL(openUrl).host throws if that resource is not an absolute URL.
            viewBinding.rentalCarAd.setOnClickListener {
                val openUrl = context.getString(R.string.url_rentacar)
                CustomTabsUtil.openUrl(context, openUrl)
                (context as? BaseActivity)?.analyticsHelper?.trackExternalLink(
                    AdobeAnalyticsPages.GET_DIRECTIONS.pageId, openUrl, URL(openUrl).host
                )
            }
        } else {
            // Hiding on the else branch undoes a banner left visible by an earlier bind of this
            // reused view.
            viewBinding.rentalCarAd.visibility = View.GONE
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_route_move_walk
    }
}
