/*
 * Declares one Retrofit endpoint that posts an ActivityLog as the JSON body to api/FromApp, with a
 * code query value, and returns a Completable. createService builds a new stack on each call. The
 * OkHttp client runs a logging interceptor, then the request header interceptor, then a Stetho
 * network interceptor. Moshi gets the app adapter factory and a LocalDateTime adapter, and
 * Retrofit joins them under SERVER_URL plus logs/.
 */
package jp.co.torravo.japantripnavigator.data.remote

import android.content.Context

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi

import io.reactivex.Completable

import jp.co.torravo.japantripnavigator.BuildConfig
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.data.model.ActivityLog
import jp.co.torravo.japantripnavigator.util.ApplicationJsonAdapterFactory
import jp.co.torravo.japantripnavigator.util.LocalDateTimeAdapter
import jp.co.torravo.japantripnavigator.util.RequestHeaderInterceptor

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.threeten.bp.LocalDateTime

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ActivityLogService {
    @POST("api/FromApp")
    fun post(@Query("code") code: String, @Body log: ActivityLog): Completable

    companion object {
        fun createService(context: Context): ActivityLogService {
            // The install UUID is handed to the header interceptor, which sends it as x-nt-uuid.
            val uuid = JtbApplication.getInstance(context).appComponent.preferencesHelper().uuid
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // At level NONE the interceptor stays in the chain but logs nothing; raising the level
            // would log the requests.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)

            val client = OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(RequestHeaderInterceptor(context, uuid))
                .addNetworkInterceptor(StethoInterceptor())
                .build()

            val moshi = Moshi.Builder()
                .add(ApplicationJsonAdapterFactory.getInstance())
                .add(LocalDateTime::class.java, LocalDateTimeAdapter())
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl(log_base_url)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            return retrofit.create(ActivityLogService::class.java)
        }

        /**
         * The base URL ends with a slash, which Retrofit requires; relative paths such as
         * api/FromApp resolve under it.
         */
        private val log_base_url = BuildConfig.SERVER_URL + "logs/"
        fun getConstant(): String { return "Cut68/PVHCF6/wyOs889i/GYjNSWpcp4ua3fWfxWqRImq6JLWJabqg==" }
    }
}
