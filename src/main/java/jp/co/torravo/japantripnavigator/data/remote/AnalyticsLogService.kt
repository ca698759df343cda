/*
 * Declares two analytics upload endpoints. One posts a batch of GPS records, and one posts a list
 * of string maps as a data feed. Both return a Completable. createService builds a new client each
 * call, using the same logging, Stetho and Moshi setup as the other services. It uses its own
 * analytics header interceptor, which gets the install UUID, and the base URL is SERVER_URL plus
 * analytics/prod/.
 */
package jp.co.torravo.japantripnavigator.data.remote

import android.content.Context

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi

import io.reactivex.Completable

import jp.co.torravo.japantripnavigator.BuildConfig
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.data.model.GpsAddRequest
import jp.co.torravo.japantripnavigator.util.AnalyticsApiRequestHeaderInterceptor
import jp.co.torravo.japantripnavigator.util.ApplicationJsonAdapterFactory
import jp.co.torravo.japantripnavigator.util.LocalDateTimeAdapter

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.threeten.bp.LocalDateTime

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsLogService {

    @POST("v1/gps/add")
    fun gpsLogger(@Body addRequests: List<GpsAddRequest>): Completable

    @POST("v1/datafeed/add")
    fun dataFeed(@Body cdata: List<@JvmSuppressWildcards Map<String, String>>): Completable


    companion object {
        fun createService(context: Context): AnalyticsLogService {
            // The UUID is read once here, and the interceptor keeps the value that was present
            // when the service was created.
            val uuid = JtbApplication.getInstance(context).appComponent.preferencesHelper().uuid
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)

            val client = OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(AnalyticsApiRequestHeaderInterceptor(context, uuid))
                .addNetworkInterceptor(StethoInterceptor())
                .build()


            val moshi = Moshi.Builder()
                .add(ApplicationJsonAdapterFactory.getInstance())
                .add(LocalDateTime::class.java, LocalDateTimeAdapter())
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl(BuildConfig.SERVER_URL + "analytics/prod/")
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            return retrofit.create(AnalyticsLogService::class.java)
        }
    }
}
