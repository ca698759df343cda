/*
 * Reports whether a service is running by matching the class's fully qualified name against each
 * service that ActivityManager returns. Integer.MAX_VALUE leaves the list uncapped.
 */
package jp.co.torravo.japantripnavigator.util

import android.app.ActivityManager
import android.content.Context

class AndroidComponentUtil {

    companion object {

        fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }
    }
}
