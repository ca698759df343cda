package jp.co.torravo.japantripnavigator.util

import android.content.Context
import android.os.Build

object AppUtils {

    /** Notification channels and foreground-service starts exist from API 26 (Oreo). */
    fun isOreoOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** The display width in pixels. */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
