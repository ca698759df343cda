/*
 * Builds server URLs for static map images and for area and banner images, plus a deep-link Uri
 * that hands a trip's start and goal to a taxi app.
 */
package jp.co.torravo.japantripnavigator.util

import android.net.Uri

import jp.co.torravo.japantripnavigator.BuildConfig
import jp.co.torravo.japantripnavigator.data.model.Coord

object UriUtil {

    fun buildStaticMapUri(lat: Double, lon: Double, width: Int, height: Int, z: Int): Uri {
        // Example: lat 35.68, lon 139.76, width 300, height 200 and z 15 give size=200x300,
        // center=35.68,139.76 and zoom=15 under the encoded path.
        return Uri.parse(BuildConfig.SERVER_URL).buildUpon()
                .appendEncodedPath("map/trip-app/map/staticmap")
                .appendQueryParameter("datum", "wgs84")
                .appendQueryParameter("format", "PNG")
                .appendQueryParameter("lang", "en")
                .appendQueryParameter("size", "${height}x${width}")
                .appendQueryParameter("center", "$lat,$lon")
                .appendQueryParameter("zoom", "$z")
                .build()
    }

    fun getAreaImageBaseUrl(): String =
        BuildConfig.SERVER_URL + "assets/trip-public/" +
        "AreaColmnImage/"

    fun getBannerImageUrl(lang: String): String =
        BuildConfig.SERVER_URL + "assets/trip-public/" +
        String.format("BannerImage/jalbanner_%s.png", lang)

    fun getRentacarBannerUrl(lang: String): String =
        BuildConfig.SERVER_URL + "assets/trip-public/" +
        String.format("BannerImage/japanrentacar_%s.png", lang)

    fun buildTaxiUri(start: Coord, goal: Coord): Uri {
        // タクシーアプリのスキーマ
        return Uri.Builder()
            .scheme("japantaxi")
            .authority("open")
            .appendQueryParameter("lat", "${start.lat}")
            .appendQueryParameter("lng", "${start.lon}")
            .appendQueryParameter("dlat", "${goal.lat}")
            .appendQueryParameter("dlng", "${goal.lon}")
            .appendQueryParameter("rf", "JTN_android")
            .build()
    }
}
