/*
 * Persists a single forced flag under "IS_FORCED". Before init, isForced returns false and
 * setForced does nothing. A stored non-Boolean value also reads as false.
 */
package jp.co.torravo.japantripnavigator.util

import android.app.Application

import jp.co.torravo.japantripnavigator.data.local.PreferencesHelper

object ForceUpdateUtil {
    private var preferencesHelper: PreferencesHelper? = null

    fun isForced(): Boolean {
        return preferencesHelper?.getPreference("IS_FORCED", false) as? Boolean
            ?: false
    }

    fun setForced(forced: Boolean) {
        preferencesHelper?.savePreference("IS_FORCED", forced)
    }

    fun init(application: Application) {
        if (preferencesHelper == null) {
            preferencesHelper = PreferencesHelper(application)
        }
    }
}
