/*
 * Declares the Retrofit endpoints of the content API under SERVER_URL plus content/. These cover
 * the user record, spot suggestions and search, tours, plans, favorites, and the area, category
 * and interest lists. Most calls return a Single of a model, so a non-2xx response arrives as an
 * error. getUser instead wraps the Response in an Observable so callers can read the status. Plan
 * and favorite lists page with a count and a token, and spot searches page with count and offset.
 */
package jp.co.torravo.japantripnavigator.data.remote

import android.content.Context

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi

import io.reactivex.Observable
import io.reactivex.Single

import jp.co.torravo.japantripnavigator.BuildConfig
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.data.model.AreaList
import jp.co.torravo.japantripnavigator.data.model.CategoryList
import jp.co.torravo.japantripnavigator.data.model.DeleteResult
import jp.co.torravo.japantripnavigator.data.model.InterestList
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.PlanList
import jp.co.torravo.japantripnavigator.data.model.PutResult
import jp.co.torravo.japantripnavigator.data.model.SearchedSpotList
import jp.co.torravo.japantripnavigator.data.model.SearchedTourItemList
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.SpotList
import jp.co.torravo.japantripnavigator.data.model.SpotSuggestions
import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.util.ApplicationJsonAdapterFactory
import jp.co.torravo.japantripnavigator.util.LocalDateTimeAdapter
import jp.co.torravo.japantripnavigator.util.RequestHeaderInterceptor

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.threeten.bp.LocalDateTime

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The Azure service.
 */
interface AzureService {

    /**
     * Because the Response is wrapped, a non-2xx status such as 404 arrives as a normal item with
     * isSuccessful false, not through onError.
     */
    @GET("v2/user")
    fun getUser(): Observable<Response<User>>


    @PUT("v2/user/put")
    fun putUser(@Body user: User): Single<PutResult>

    @DELETE("v2/user/delete")
    fun deleteUser(@Query("id") id: String): Single<DeleteResult>

    @GET("v2/spots/suggestions/{lang}")
    fun getSpotSuggestions(@Path("lang") lang: String, @Query("keyword") keyword: String, @Query("count") count: Int = 10): Single<SpotSuggestions>

    @GET("v2/spot/{lang}")
    fun getSpot(@Path("lang") lang: String, @Query("id") id: String,
                @Query("base_point_lat_for_calc_distance") userLat: Double?,
                @Query("base_point_lon_for_calc_distance") userLon: Double?
    ): Single<SpotItem>

    /**
     * Three overloads share v2/spots. This one is plain keyword search paged by offset; for
     * example, count 10 with offset 20 asks for items 21 to 30.
     */
    @GET("v2/spots/{lang}")
    fun searchSpots(@Path("lang") lang: String, @Query("keyword") keyword: String, @Query("count") count: Int = 10, @Query("offset") offset: Int = 0): Single<SearchedSpotList>

    @GET("v2/spots/{lang}")
    fun searchSpots(@Path("lang") lang: String,
                    @Query("area") area: String?,
                    @QueryMap paramMap: Map<String, String>,
                    @Query("base_point_lat_for_calc_distance") userLat: Double?,
                    @Query("base_point_lon_for_calc_distance") userLon: Double?,
                    @Query("base_point_distance_order") distanceOrder: Boolean?,
                    @Query("count") count: Int = 10, @Query("offset") offset: Int = 0): Single<SearchedSpotList>

    @GET("v2/spots/{lang}")
    fun searchSpots(@Path("lang") lang: String,
                    @Query("category") category: String?,
                    @Query("area") area: String?,
                    @Query("keyword") keyword: String?,
                    @Query("service_provideds") service_provideds: String?,
                    @Query("hotel_type") hotel_type: String?,
                    @Query("hotel_grades") hotel_grades: String?,
                    @QueryMap paramMap: Map<String, String>,
                    @Query("lat") lat: Double?,
                    @Query("lon") lon: Double?,
                    @Query("base_point_lat_for_calc_distance") userLat: Double?,
                    @Query("base_point_lon_for_calc_distance") userLon: Double?,
                    @Query("base_point_distance_order") distanceOrder: Boolean?,
                    @Query("budget_levels") budgetLevel: String?,
                    @Query("only_has_tours") onlyHasTours: Boolean?,
                    @Query("count") count: Int = 10,
                    @Query("offset") offset: Int = 0,
                    @Query("type") type: String?
    ): Single<SearchedSpotList>

    @GET("v2/spots/recommendation/user/{lang}")
    fun getRecommendationSpots(@Path("lang") lang: String, @Query("user_id") uuid: String): Single<SearchedSpotList>

    @GET("v2/tours/{lang}")
    fun searchTour(
        @Path("lang") lang: String,
        @Query("area_code") area_code: String,
        @Query("area_level") area_level: String,
        @Query("tour_type") tour_type: String,
        @Query("token") token: String?,
        @Query("count") count: Int
    ): Single<SearchedTourItemList>

    /**
     * Four plan list calls share v2/plans. They differ only in the filter they add: none, area,
     * category, or a contained spot.
     */
    @GET("v2/plans/{lang}")
    fun getPlans(@Path("lang") lang: String, @Query("count") count: Int, @Query("token") token: String?): Single<PlanList>

    @GET("v2/plans/{lang}")
    fun getPlansInArea(@Path("lang") lang: String, @Query("count") count: Int, @Query("token") token: String?, @Query("area_code") areaCode: String, @Query("area_level") areaLevel: Int?): Single<PlanList>

    @GET("v2/plans/{lang}")
    fun getPlansInCategory(@Path("lang") lang: String, @Query("count") count: Int, @Query("token") token: String?, @Query("category_code") categoryCode: Int?, @Query("category_level") categoryLevel: Int?): Single<PlanList>

    @GET("v2/plans/{lang}")
    fun getPlansIncludeSpot(@Path("lang") lang: String, @Query("count") count: Int, @Query("token") token: String?, @Query("spot_id") spotId: String): Single<PlanList>

    @GET("v2/plans/my")
    fun getMyPlans(@Query("count") count: Int, @Query("token") token: String?): Single<PlanList>

    @GET("v2/plan/{lang}")
    fun getPlan(@Path("lang") lang: String, @Query("id") id: String): Single<PlanItem>

    @GET("v2/plans/favorite/{lang}")
    fun getFavoritePlans(@Path("lang") lang: String, @Query("count") count: Int, @Query("token") token: String?): Single<PlanList>

    @GET("v2/spots/favorite/{lang}")
    fun getFavoriteSpots(@Path("lang") lang: String, @Query("count") count: Int, @Query("token") token: String?): Single<SpotList>

    @GET("v2/areas/{lang}")
    fun getAreas(@Path("lang") lang: String): Single<AreaList>

    @GET("v2/categories/{lang}")
    fun getCategories(@Path("lang") lang: String): Single<CategoryList>

    @GET("v2/interests/{lang}")
    fun getInterests(@Path("lang") lang: String): Single<InterestList>

    @DELETE("v2/plan/my/delete")
    fun deleteMyPlan(@Query("id") documentId: String): Single<DeleteResult>

    @PUT("v2/plan/my/put")
    fun putMyPlan(@Body planItem: PlanItem): Single<PutResult>

    @DELETE("v2/plan/favorite/delete")
    fun deleteFavoritePlan(@Query("id") documentId: String): Single<DeleteResult>

    @PUT("v2/plan/favorite/put")
    fun putFavoritePlan(@Query("plan_id") id: String): Single<PutResult>

    @DELETE("v2/spot/favorite/delete")
    fun deleteFavoriteSpot(@Query("id") documentId: String): Single<DeleteResult>

    @PUT("v2/spot/favorite/put")
    fun putFavoriteSpot(@Query("spot_id") id: String): Single<PutResult>

    companion object {
        // Each call builds a new OkHttp client, Moshi instance and Retrofit instance, and returns
        // a new proxy.
        fun createService(context: Context): AzureService {
            val uuid = JtbApplication.getInstance(context).appComponent.preferencesHelper().uuid
            val httpLoggingInterceptor = HttpLoggingInterceptor()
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
                .baseUrl(BuildConfig.SERVER_URL + "content/")
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            return retrofit.create(AzureService::class.java)
        }
    }
}
