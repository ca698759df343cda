/*
 * Sends app events to Firebase Analytics. initialize must run first: until then the lateinit field
 * is unset, and the exception that sendEvent then hits is caught and logged, so those events are
 * dropped.
 */
package jp.co.torravo.japantripnavigator.util

import android.app.Application
import android.os.Bundle

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

import timber.log.Timber

object AnalyticsUtil {

    /**
     * FirebaseAnalytics インスタンス
     */
    private lateinit var firebaseAnalytics : FirebaseAnalytics

    /**
     * 初期化
     */
    fun initialize(application: Application) {
        FirebaseApp.initializeApp(application)
        firebaseAnalytics = FirebaseAnalytics.getInstance(application)
    }

    /**
     * イベント送信
     */
    private fun sendEvent(name: String, params: Bundle) {
        // More than 24 keys drops the whole event rather than trimming it. The size counts
        // distinct keys, since a repeated key overwrites its Bundle entry.
        if (params.size() > 24) {
            Timber.w("logEvent: params is too match, until 24 !")
            return
        }
        try {
            firebaseAnalytics.logEvent(name, params)
        } catch (e: Exception) {
            Timber.e(e, e.message)
        }
    }

    /**
     * イベント送信
     */
    fun <T: EventSet> trackEvent(eventSet: T){
        val params = Bundle()
        // Booleans become the strings "true" or "false". Values of any other type, such as Int,
        // are skipped silently.
        eventSet.params.forEach{ param ->
            when(param.second){
                is String -> params.putString(param.first, param.second as String)
                is Boolean -> params.putString(param.first, (param.second as Boolean).toString())
                is Long -> params.putLong(param.first, param.second as Long)
                is Double -> params.putDouble(param.first, param.second as Double)
            }
        }
        sendEvent(eventSet.name, params)
    }
}
