/*
 * Stamps every outgoing OkHttp request with a fixed set of client-identity headers and passes it
 * on down the chain. The uuid is fixed when the interceptor is built, but the language is read
 * again for each request.
 */
package jp.co.torravo.japantripnavigator.util

import android.content.Context
import android.os.Build

import jp.co.torravo.japantripnavigator.JtbApplication

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class RequestHeaderInterceptor(private val context: Context, private val uuid: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        Timber.d("intercept: uuid=$uuid")

        val original = chain.request()
        // header() replaces any earlier value of the same name, so these values win over headers
        // the caller already set.
        val requestBuilder = original.newBuilder()
            .header("x-up-product", "tripapp")
            .header("x-nt-platform", "android")
            .header("x-nt-app-version", 4009001.toString())
            .header("x-nt-device", Build.MODEL)
            .header("x-nt-app-language", JtbApplication.getInstance(context).appComponent.preferencesHelper().appLanguage.code)
            .header("x-nt-os", Build.VERSION.SDK_INT.toString())
            .header("x-nt-uuid", uuid)

        return chain.proceed(requestBuilder.build())
    }
}
