/*
 * Reports whether the device has a connected active network.
 */
package jp.co.torravo.japantripnavigator.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    /** True when an active network is connected. */
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // No connectivity service or no active network gives false.
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
