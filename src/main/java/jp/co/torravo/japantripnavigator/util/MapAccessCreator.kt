/*
 * Builds the online access object the map component uses to fetch map data, palette and
 * annotations from the app's server. createMapAccess wires in a query listener that adds edition,
 * product and language to requests, and a header listener that adds platform, screen density and
 * the stored user id. It also sets a cache directory and size, and five endpoint URLs built from
 * one base. The language, density and user id are read once when the access object is built, so
 * later preference changes need a new object.
 */
package jp.co.torravo.japantripnavigator.util

import android.content.Context
import android.net.Uri
import com.sysazo.components.common.net.NTWebHeaderListener
import com.sysazo.components.common.net.NTWebQueryListener
import com.sysazo.components.map3.options.access.NTMapAccess
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import com.sysazo.components.map3.options.access.NTOnlineMapAccess
import jp.co.torravo.japantripnavigator.BuildConfig
import jp.co.torravo.japantripnavigator.JtbApplication

object MapAccessCreator {

    private const val CACHE_DIRECTORY_LIMIT = 250

    /**
     * The map server and the product id sent to it are settings; by default the server is the
     * stand-in on this machine.
     */
    private val MAP_SERVER_URL = BuildConfig.SERVER_URL + "map/"
    /**
     * Read from the jtb.map.product system property, falling back to the literal default when that
     * property is unset.
     */
    private val MAP_PRODUCT_ID = System.getProperty("jtb.map.product", "YOUR_PRODUCT_ID")

    fun createMapAccess(context: Context, listener: NTOnAccessRequestListener?): NTMapAccess {
        val builder = NTOnlineMapAccess.builder(
            context,
            createWebQueryListener(context), createWebHeaderListener(context)
        )
        builder.accessRequestListener(listener)
        builder.cacheDirectory(getCacheDirectoryPath(context))
        builder.cacheSize(CACHE_DIRECTORY_LIMIT)
        val mapMetaUrl = buildMapUrl(context, MapFuncPath.MAP_META_PATH)
        val mapUrl = buildMapUrl(context, MapFuncPath.MAP_PATH)
        val paletteUrl = buildMapUrl(context, MapFuncPath.PALETTE_PATH)
        val annotationMetaUrl = buildMapUrl(context, MapFuncPath.MAP_ANNOTATION_META)
        val annotationUrl = buildMapUrl(context, MapFuncPath.MAP_ANNOTATION)
        // end point
        builder.palette(paletteUrl)
        builder.map(mapMetaUrl, mapUrl)
        builder.annotation(annotationMetaUrl, annotationUrl)

        return builder.build()
    }

    private fun createWebQueryListener(context: Context): NTWebQueryListener {
        // Captured here, outside the listener, so every request made through this access object
        // sends this language even if the setting changes later.
        val mapLang =
            JtbApplication.getInstance(context).appComponent.preferencesHelper().appLanguage.mapLanguage
        return object : NTWebQueryListener {
            override fun getQueries(): HashMap<String, String> {
                val map = HashMap<String, String>()
                map.put("edition", "e3")
                map.put("product", MAP_PRODUCT_ID)
                map.put("lang", mapLang.code)
                return map
            }
        }
    }

    private fun createWebHeaderListener(context: Context): NTWebHeaderListener {
        val displayMetrics = context.resources.displayMetrics
        val dpi = displayMetrics.densityDpi.toString()
        // The uid and dpi are likewise fixed at creation; getHeaders rebuilds its map on each
        // call, but only from these captured values.
        val uid =
            JtbApplication.getInstance(context).appComponent.preferencesHelper().uuid
        return object : NTWebHeaderListener {
            override fun getHeaders(): HashMap<String, String> {
                val map = HashMap<String, String>()
                map.put("x-nt-platform", "android")
                map.put("x-up-devcap-density", dpi)
                map.put("x-ntj-uid", uid)
                return map
            }
        }
    }

    private fun buildMapUrl(context: Context, path: MapFuncPath): String {
        val builder = Uri.Builder()
        // The whole base is set as the encoded path, and appendEncodedPath then adds the segment
        // after the base's "/", giving e.g. the base followed by "map/metadata".
        builder.encodedPath(MAP_SERVER_URL)
        builder.appendEncodedPath(path.getPath())
        return builder.toString()
    }

    private fun getCacheDirectoryPath(context: Context): String {
        // externalCacheDir is null when shared storage is not available, so the internal cache
        // directory is used in that case.
        return if (context.externalCacheDir == null) {
            context.cacheDir.toString()
        } else {
            context.externalCacheDir.toString()
        }
    }

    /**
     * Relative paths for the five endpoints; buildMapUrl appends them as already-encoded text, so
     * they must already be URL-safe.
     */
    private enum class MapFuncPath {
        MAP_META_PATH("map/metadata"),
        MAP_PATH("map"),
        PALETTE_PATH("map/palette"),

        MAP_ANNOTATION_META("map/annotation/metadata"),
        MAP_ANNOTATION("map/annotation");

        constructor(path: String) {
            this.path = path
        }

        private val path: String
        fun getPath(): String {
            return path
        }
    }
}
