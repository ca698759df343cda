package jp.co.torravo.japantripnavigator.util

import android.content.Context
import android.os.Build

import jp.co.torravo.japantripnavigator.JtbApplication

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

/**
 * Adds the same header set to every request on the client it is installed in. The uuid is fixed
 * when the instance is built.
 */
class AnalyticsApiRequestHeaderInterceptor (private val context: Context, private val uuid: String) : Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        Timber.b("intercept: uuid=$uuid")
        val requestBuilder = chain.a().e()
        with(requestBuilder) {
            b("x-up-product","jtbapp")
            b("x-nt-platform", "android")
            b("x-nt-app-version", 4009001.toString())
            b("x-nt-device", Build.MODEL)
            // The language is read on each request, so a language change applies to the next call.
            b("x-nt-app-language", JtbApplication.get(context).component().dataManager().preferencesHelper().languageCode())
            b("x-nt-os", Build.VERSION.SDK_INT.toString())
            b("x-nt-uuid", uuid)
            b("Ocp-Apim-Subscription-Key", "YOUR_SUBSCRIPTION_KEY")
        }
        return chain.proceed(requestBuilder.a())
    }
}
