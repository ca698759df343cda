/*
 * Adds the same identifying headers to every request that passes through the OkHttp chain, then
 * hands the rebuilt request on. Each header() call replaces any value the request already had
 * under that name instead of adding a second one.
 */
package jp.co.torravo.japantripnavigator.util

import android.content.Context
import android.os.Build

import jp.co.torravo.japantripnavigator.JtbApplication

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class AnalyticsApiRequestHeaderInterceptor (private val context: Context, private val uuid: String) : Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        Timber.d("intercept: uuid=$uuid")
        val requestBuilder = chain.request().newBuilder()
        with(requestBuilder) {
            header("x-up-product","jtbapp")
            header("x-nt-platform", "android")
            header("x-nt-app-version", 4009001.toString())
            header("x-nt-device", Build.MODEL)
            // Read on every request, so a language change in preferences applies from the next
            // call on.
            header("x-nt-app-language", JtbApplication.getInstance(context).appComponent.preferencesHelper().languageCode)
            header("x-nt-os", Build.VERSION.SDK_INT.toString())
            header("x-nt-uuid", uuid)
            header("Ocp-Apim-Subscription-Key", "YOUR_SUBSCRIPTION_KEY")
        }
        return chain.proceed(requestBuilder.build())
    }
}
