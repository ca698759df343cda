/*
 * Declares the Retrofit endpoints under the server's contents/app/ path and builds their
 * implementation. createService builds an OkHttp client, then a Moshi instance, then a Retrofit
 * instance from them, and lets Retrofit generate this interface. Requests need the header
 * interceptor that is built from the stored uuid, so the service should be obtained through
 * createService. getArticle returns a plain Call that the caller must execute or enqueue. The
 * other endpoints return RxJava Singles, which send the request when subscribed.
 */
package jp.co.torravo.japantripnavigator.data.remote

import android.content.Context

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import jp.co.torravo.japantripnavigator.BuildConfig
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.data.model.Address
import jp.co.torravo.japantripnavigator.data.model.ArticleEntity
import jp.co.torravo.japantripnavigator.data.model.InitialCheck
import jp.co.torravo.japantripnavigator.data.model.PlanPointInfoList
import jp.co.torravo.japantripnavigator.data.model.PlanRouteInfo
import jp.co.torravo.japantripnavigator.data.model.PointInfoList
import jp.co.torravo.japantripnavigator.data.model.Weather
import jp.co.torravo.japantripnavigator.data.model.shape.Shape
import jp.co.torravo.japantripnavigator.util.ApplicationJsonAdapterFactory
import jp.co.torravo.japantripnavigator.util.LocalDateTimeAdapter
import jp.co.torravo.japantripnavigator.util.RequestHeaderInterceptor

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.threeten.bp.LocalDateTime

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ContentsService {

    companion object {

        /**
         * Each call builds a new client, converter and Retrofit instance; nothing is cached here.
         */
        fun createService(context: Context): ContentsService {

            // The uuid is read once and handed to the interceptor, so a later change to the stored
            // value only reaches services created afterward.
            val uuid = JtbApplication.getInstance(context).appComponent.preferencesHelper().uuid

            val logging = HttpLoggingInterceptor()

            // At level NONE the logging interceptor passes requests through without writing
            // anything.
            logging.level = HttpLoggingInterceptor.Level.NONE

            // Application interceptors run in the order they are added, so the logger sees each
            // request before the header interceptor changes it. The Stetho interceptor is a
            // network interceptor and sees the request as it is sent. Reads and connects each time
            // out after 15 seconds.
            val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .addInterceptor(RequestHeaderInterceptor(context, uuid))
                    .addNetworkInterceptor(StethoInterceptor())
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build()

            // Moshi asks adapters in the order they are added, so the application factory is
            // consulted before LocalDateTimeAdapter for every type.
            val moshi = Moshi.Builder()
                    .add(ApplicationJsonAdapterFactory.getInstance())
                    .add(LocalDateTime::class.java, LocalDateTimeAdapter())
                    .build()

            // The endpoint paths below have no leading slash, so they resolve under contents/app/.
            // Retrofit needs a base URL ending in a slash, which this suffix supplies.
            val retrofit = Retrofit.Builder()
                    .baseUrl(BuildConfig.SERVER_URL + "contents/app/")
                    .client(okHttpClient)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()

            return retrofit.create(ContentsService::class.java)
        }
    }

    /**
     * 記事を取得する
     */
    @GET("json/article")
    fun getArticle(
            @Query("lang") lang: String,
            @Query("offset") offset: Int?,
            @Query("areaCode") areaCode: String?,
            @Query("genre") genre: String?)
            : Call<ArticleEntity>

    /**
     * 天気を取得する
     */
    @GET("json/weather")
    fun weather(@Query("coord") coord: String): Single<Weather>

    /**
     * 経路検索する
     */
    @POST("json/route/search")
    fun searchRoute(
            @Body coordList: PlanPointInfoList,
            @Query("lang") lang: String?)
            : Single<PlanRouteInfo>

    /**
     * 経路を取得する
     */
    @POST("json/route")
    fun routeInfo(
            @Body points: PointInfoList
    ): Single<ResponseBody>

    /**
     * 経路形状を取得する
     */
    @POST("json/route/shape")
    fun searchRouteShape(
            @Body coordList: PlanPointInfoList)
            : Single<Shape>

    /**
     * 住所を取得する
     */
    @GET("json/address")
    fun address(@Query("lat") lat: Double,
                @Query("lon") lon: Double): Single<Address>

    /**
     * 初期チェック結果を取得する
     */
    @GET("json/initial/check")
    fun initialCheckInfo(
            @Query("idList") idList: String,
            @Query("lang") lang: String): Single<InitialCheck>
}
