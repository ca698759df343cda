/*
 * Gathers the app's data access into one class: it calls the remote services for plans, spots,
 * users, routes, weather and logs, and keeps preference-backed values and a local spot history.
 * Most calls go straight through to a service. Favorite plans, favorite spots, the user's own
 * plans and the user profile are also cached in the shared dataStore. The load methods fill that
 * cache, the add and remove methods keep it current, and the resolve methods read from it, so
 * resolving only gives saved entries after a load has run. A separate pair of comma-joined id
 * lists in preferences tracks favorite toggles for the current day.
 */
package jp.co.torravo.japantripnavigator.data

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import dagger.Lazy

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import jp.co.torravo.japantripnavigator.constants.AppLanguage
import jp.co.torravo.japantripnavigator.data.local.PreferencesHelper
import jp.co.torravo.japantripnavigator.data.model.ActivityLog
import jp.co.torravo.japantripnavigator.data.model.AreaList
import jp.co.torravo.japantripnavigator.data.model.ArticleEntity
import jp.co.torravo.japantripnavigator.data.model.CampaignResponse
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.model.CategoryList
import jp.co.torravo.japantripnavigator.data.model.Coord
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.GpsAddRequest
import jp.co.torravo.japantripnavigator.data.model.InitialCheck
import jp.co.torravo.japantripnavigator.data.model.InterestList
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.PlanList
import jp.co.torravo.japantripnavigator.data.model.PlanPointInfoList
import jp.co.torravo.japantripnavigator.data.model.PlanRouteInfo
import jp.co.torravo.japantripnavigator.data.model.PointInfo
import jp.co.torravo.japantripnavigator.data.model.SearchedSpotList
import jp.co.torravo.japantripnavigator.data.model.SearchedTourItemList
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.SpotList
import jp.co.torravo.japantripnavigator.data.model.SpotSuggestions
import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.data.model.Weather
import jp.co.torravo.japantripnavigator.data.model.shape.Shape
import jp.co.torravo.japantripnavigator.data.remote.ActivityLogService
import jp.co.torravo.japantripnavigator.data.remote.AnalyticsLogService
import jp.co.torravo.japantripnavigator.data.remote.AzureService
import jp.co.torravo.japantripnavigator.data.remote.ContentsService
import jp.co.torravo.japantripnavigator.data.room.SpotHistoryDao
import jp.co.torravo.japantripnavigator.data.room.entity.SpotHistoryEntity
import jp.co.torravo.japantripnavigator.data.store.DataStore
import jp.co.torravo.japantripnavigator.util.DateUtils

import retrofit2.Call

import timber.log.Timber

/**
 * Each service and the DAO is wrapped in a dagger Lazy, so nothing is built until its first get().
 * dataStore holds the in-memory caches, and preferencesHelper holds values that persist across
 * launches.
 */
class DataManager(
    private val context: Context,
    private val azureService: Lazy<AzureService>,
    private val logService: Lazy<ActivityLogService>,
    private val analyticsService: Lazy<AnalyticsLogService>,
    private val contentsService: Lazy<ContentsService>,
    private val spotHistoryDao: Lazy<SpotHistoryDao>,
    private val dataStore: DataStore,
    val preferencesHelper: PreferencesHelper
) {
    /**
     * Runs once per DataManager: it fixes the install identity and language, then clears the daily
     * favorite toggle lists when the calendar day has changed.
     */
    init {
        // The install UUID is created once and then reused; sendDataFeed and
        // getRecommendationSpots send it as the user identity.
        if (preferencesHelper.uuid.isBlank()) {
            preferencesHelper.uuid = UUID.randomUUID().toString()
        }
        if (preferencesHelper.languageCode.isEmpty()) {
            // Only an empty languageCode is filled in, from the device locale, so a language the
            // user chose earlier is kept.
            preferencesHelper.appLanguage = Locale.getDefault().run { AppLanguage.fromLocale(this) }
        }

        // お気に入り変更
        val today = SimpleDateFormat("yyyyMMdd").format(Date())
        // The stored day is compared as a yyyyMMdd string. For example, "20240101" stored and
        // "20240102" today clears both toggle lists; a second launch on the same day keeps them.
        val prevDate =
            preferencesHelper.getPreference(KEY_FAVORITE_DATE, "") as String
        if (prevDate != today) {
            preferencesHelper.savePreference(KEY_FAVORITE_ADD_IDS, "")
            preferencesHelper.savePreference(KEY_FAVORITE_DELETE_IDS, "")
        }
        // The date is written on every launch, so the reset happens at most once per day.
        preferencesHelper.savePreference(KEY_FAVORITE_DATE, today)
    }

    /**
     * offset is a continuation token that is passed through as token; a null token asks for the
     * first page.
     */
    fun loadPlansIncludingSpot(
        spotId: String,
        limit: Int = 10,
        offset: String? = null
    ): Single<PlanList> {
        return azureService.get().getPlansIncludeSpot(
            lang = preferencesHelper.appLanguage.code,
            count = limit,
            token = offset,
            spotId = spotId
        )
    }

    fun loadPlans(
        category: Category?,
        area: String?,
        limit: Int = 10,
        offset: String? = null
    ): Single<PlanList> {
        // Category wins when both filters are given; area is used only when category is null.
        return when {
            category == null && area == null -> {
                azureService.get().getPlans(
                    lang = preferencesHelper.appLanguage.code,
                    count = limit,
                    token = offset
                )
            }
            category != null -> {
                azureService.get().getPlansInCategory(
                    lang = preferencesHelper.appLanguage.code,
                    count = limit,
                    token = offset,
                    categoryCode = category.code,
                    categoryLevel = category.level
                )
            }
            area != null -> {
                azureService.get().getPlansInArea(
                    lang = preferencesHelper.appLanguage.code,
                    count = limit,
                    token = offset,
                    areaCode = area,
                    areaLevel = 2
                )
            }
            else -> throw IllegalArgumentException("check param !!!")
        }
    }

    fun loadCategories(langCode: String) : Single<CategoryList> {
        return azureService.get().getCategories(langCode)
    }

    fun loadAreas(langCode: String) : Single<AreaList> {
        return azureService.get().getAreas(langCode)
    }

    /**
     * Emits "" when the item has no plan id, "limit" when 50 or more favorites are counted, and
     * otherwise the id the server returns for the new favorite record.
     */
    fun addFavoritePlan(planItem: PlanItem): Single<String> {
        val planId = planItem.plan?.id ?: return Single.just("")
        // This compares dataStore.planCount, the value loadFavoritePlans sets from the server
        // total.
        if (dataStore.planCount >= 50) {
            return Single.just("limit")
        }
        //save
        return azureService.get().putFavoritePlan(planId)
            .map {
                if (!it.id.isNullOrBlank()) {
                    // savedPlanItems is keyed by plan id, but the stored PlanItem carries the
                    // favorite record id, which removeFavoritePlan later uses for the delete call.
                    dataStore.savedPlanItems[planId] = PlanItem(it.id, planItem.plan)
                    for ((key, value) in dataStore.savedPlanItems) {
                        Timber.d("favoritePlan: $key, ${value.id}, ${value.plan?.id}")
                    }
                }
                return@map it.id
            }
    }

    /**
     * Looks up the favorite record id by plan id. If the plan was never cached as a favorite,
     * nothing is sent and false is emitted.
     */
    fun removeFavoritePlan(planItem: PlanItem): Single<Boolean> {
        val planId = planItem.plan?.id
        val savedPlanId = dataStore.savedPlanItems[planId]?.id
        if (savedPlanId.isNullOrEmpty()) {
            return Single.just(false)
        }
        return azureService.get().deleteFavoritePlan(savedPlanId)
            .map {
                // The cache entry is dropped only for status 200 or 204, yet the map emits true
                // for any response that arrives; a failed request comes through as an error
                // instead.
                if (it.status == 200 || it.status == 204) {
                    dataStore.savedPlanItems.remove(planId)
                    for ((key, value) in dataStore.savedPlanItems) {
                        Timber.d("favoritePlan: $key, ${value.id}, ${value.plan?.id}")
                    }
                }
                return@map true
            }
    }

    /**
     * Works the same way as addFavoritePlan, but against spotItems and spotCount, keyed by spot
     * id.
     */
    fun addFavoriteSpot(spotItem: SpotItem): Single<String> {
        val spotId = spotItem.spot?.id ?: return Single.just("")
        // This compares dataStore.spotCount, the value loadFavoriteSpots sets from the server
        // total.
        if (dataStore.spotCount >= 50) {
            return Single.just("limit")
        }
        //save
        return azureService.get().putFavoriteSpot(spotId)
            .map {
                if (!it.id.isNullOrBlank()) {
                    dataStore.spotItems[spotId] = SpotItem(it.id, spotItem.spot)
                    for ((key, value) in dataStore.spotItems) {
                        Timber.d("favoriteSpot: $key, ${value.id}, ${value.spot?.id}")
                    }
                }
                return@map it.id
            }
    }

    /**
     * The server delete uses the saved favorite record id, not the spot id, so the spot must
     * already be in spotItems from a load or an add.
     */
    fun removeFavoriteSpot(spotItem: SpotItem): Single<Boolean> {
        val spotId = spotItem.spot?.id
        val savedSpotId = dataStore.spotItems[spotId]?.id
        if (savedSpotId.isNullOrEmpty()) {
            return Single.just(false)
        }
        return azureService.get().deleteFavoriteSpot(savedSpotId)
            .map {
                if (it.status == 200 || it.status == 204) {
                    dataStore.spotItems.remove(spotId)
                    for ((key, value) in dataStore.spotItems) {
                        Timber.d("favoriteSpot: $key, ${value.id}, ${value.spot?.id}")
                    }
                }
                return@map true
            }
    }

    /**
     * Reads the cached total only; it reflects the last first-page loadMyPlans and makes no
     * network call.
     */
    fun getMyPlanTotal(): Single<Int> {
        return Single.just(dataStore.myPlanTotal)
    }

    /**
     * Unlike the favorite caches, planItems is keyed by the item's own id, not by the plan id.
     */
    fun loadMyPlans(
        limit: Int = 10,
        offset: String? = null
    ): Single<PlanList> {
        return azureService.get().getMyPlans(limit, offset)
            .doOnSuccess {
                if (it.items != null) {
                    // A first page (blank token) resets the cache and takes the server total;
                    // later pages only add entries and leave the total unchanged.
                    if (offset.isNullOrBlank()) {
                        dataStore.planItems.clear()
                        dataStore.myPlanTotal = it.total
                    }
                    it.items.forEach { item ->
                        if (item.id != null) {
                            dataStore.planItems[item.id] = item
                        }
                    }
                }
            }
    }

    /**
     * Builds the spots that are saved from the route result: each spot gets the summed travel time
     * and the joined move types of the routes that follow it.
     */
    fun saveMyPlan(createdPlan: CreatedPlan, planRouteInfo: PlanRouteInfo): Flowable<Triple<Boolean, String, PlanItem>> {
        val pointInfos = mutableListOf<PointInfo>()
        createdPlan.spots.forEachIndexed { index, spot ->
            if (index != 0) {
                // segment from the previous spot to this one
                pointInfos.add(
                    PointInfo(
                        start = Coord(
                            createdPlan.spots[index - 1].geo?.lat,
                            createdPlan.spots[index - 1].geo?.lon
                        ),
                        goal = Coord(
                            createdPlan.spots[index].geo?.lat,
                            createdPlan.spots[index].geo?.lon
                        )
                    )
                )
            }
        }

        // result is read by spot index. With 3 spots and 2 route lists, spots 0 and 1 get those
        // intervals, and the last spot is appended below with interval 0, giving 3 spots again.
        val spots = planRouteInfo.result?.mapIndexed { index, routes ->
            createdPlan.spots[index].copy(
                intervalTime = routes.map { it.time }.sum(),
                intervalMeans = routes.flatMap { it.moveType ?: emptyList() }
            )
        }?.toMutableList()

        // the last spot has no onward route
        if (spots != null) {
            spots.add(createdPlan.spots.last().copy(intervalTime = 0, intervalMeans = null))
        }
        // When the route result is null, spots is null too, so the plan is saved with an empty
        // spot list.
        createdPlan.spots = spots ?: mutableListOf()
        val planItem = PlanItem(createdPlan.id, createdPlan.toPlan())
        return azureService.get().putMyPlan(planItem)
            .map {
                // The new server id is the cache key, and the emitted PlanItem is a copy of the
                // sent item with that id filled in.
                if (!it.id.isNullOrBlank()) {
                    dataStore.planItems[it.id!!] = PlanItem(it.id, planItem.plan)
                    for ((key, value) in dataStore.planItems) {
                        Timber.d("myPlan: $key, ${value.id}, ${value.plan?.id}")
                    }
                }
                // The first element of the Triple is true for every response that arrives; an
                // empty id comes back as "".
                return@map Triple(true, it.id ?: "", planItem.copy(id = it.id))
            }.toFlowable()
    }

    /**
     * Needs the created plan's server id; without one no request is made and false is emitted.
     */
    fun deleteMyPlan(createdPlan: CreatedPlan): Single<Boolean> {
        val planId = createdPlan.id
        if (planId.isNullOrEmpty())
            return Single.just(false)
        return azureService.get().deleteMyPlan(planId)
            .map {
                // As with the favorite removals, the cache changes only on 200 or 204, while true
                // is emitted for any response.
                if (it.status == 200 || it.status == 204) {
                    dataStore.planItems.remove(planId)
                    for ((key, value) in dataStore.planItems) {
                        Timber.d("myPlan: $key, ${value.id}, ${value.plan?.id}")
                    }
                }
                return@map true
            }
    }

    fun loadFavoritePlans(
        limit: Int = 10,
        offset: String? = null
    ): Single<PlanList> {
        // The favorite list is requested in the current app language. The cached entries and the
        // count are the source for the 50-item limit checks.
        return azureService.get().getFavoritePlans(preferencesHelper.appLanguage.code, limit, offset)
            .doOnSuccess {
                if (it.items != null) {
                    // A blank offset means the first page: the cache is cleared. Later pages are
                    // added on top, keyed by plan id.
                    if (offset.isNullOrBlank()) {
                        dataStore.savedPlanItems.clear()
                    }
                    // The count is updated on every page, not just the first, so it always holds
                    // the latest server total.
                    dataStore.planCount = it.total
                    it.items.forEach { item ->
                        if (item.plan?.id != null) {
                            dataStore.savedPlanItems[item.plan.id!!] = item
                        }
                    }
                }
            }
    }

    fun loadFavoriteSpots(
        limit: Int = 10,
        offset: String? = null
    ): Single<SpotList> {
        return azureService.get().getFavoriteSpots(preferencesHelper.appLanguage.code, limit, offset)
            .doOnSuccess {
                if (it.items != null) {
                    // Like loadFavoritePlans, only a first-page load clears the cache; later pages
                    // are added on top.
                    if (offset.isNullOrBlank()) {
                        dataStore.spotItems.clear()
                    }
                    dataStore.spotCount = it.total
                    it.items.forEach { item ->
                        if (item.spot?.id != null) {
                            dataStore.spotItems[item.spot.id!!] = item
                        }
                    }
                }
            }
    }

    /**
     * Unlike the other calls, this one sends preferencesHelper.languageCode directly together with
     * the install UUID.
     */
    fun getRecommendationSpots(): Single<SearchedSpotList> {
        return azureService.get().getRecommendationSpots(
            lang = preferencesHelper.languageCode,
            uuid = preferencesHelper.uuid
        )
    }

    /**
     * Returns the cached favorite copy when there is one, keyed by plan id, so the caller gets the
     * favorite record id; otherwise the item passes through unchanged.
     */
    fun resolveFavoritePlan(rawItem: PlanItem): Single<PlanItem> {
        if (dataStore.savedPlanItems.isEmpty()) {
            return Single.just(rawItem)
        }
        val planId = rawItem.plan?.id
        if (planId.isNullOrEmpty())
            return Single.just(rawItem)
        val savedItem = dataStore.savedPlanItems[planId]
        return Single.just(savedItem ?: rawItem)
    }

    /**
     * Keyed by the item's own id rather than plan id, to match how loadMyPlans and saveMyPlan fill
     * planItems.
     */
    fun resolveMyPlan(rawItem: PlanItem): Single<PlanItem> {
        if (dataStore.planItems.isEmpty()) {
            return Single.just(rawItem)
        }
        val planId = rawItem.id
        if (planId.isNullOrEmpty())
            return Single.just(rawItem)
        val savedItem = dataStore.planItems[planId]
        return Single.just(savedItem ?: rawItem)
    }

    /**
     * Same pass-through rule as resolveFavoritePlan, but a blank spot id is also treated as
     * missing.
     */
    fun resolveFavoriteSpot(rawItem: SpotItem): Single<SpotItem> {
        if (dataStore.spotItems.isEmpty()) {
            return Single.just(rawItem)
        }
        val spotId = rawItem.spot?.id
        if (spotId.isNullOrBlank())
            return Single.just(rawItem)
        val savedItem = dataStore.spotItems[spotId]
        return Single.just(savedItem ?: rawItem)
    }

    /**
     * This is the short form for a category and area search near the user. The filters it leaves
     * out go to the full overload as null, and type takes its null default.
     */
    fun searchSpots(
        lang: String,
        category: String,
        area: String,
        userLat: Double?,
        userLon: Double?,
        distanceOrder: Boolean?,
        budgetLevel: String?,
        onlyHasTours: Boolean?,
        count: Int,
        offset: Int
    ): Single<SearchedSpotList> {
        // These arguments are positional. The six nulls fill keyword through lon, so this method's
        // userLat and userLon arrive as the full search's userLat and userLon.
        return searchSpots(
            lang,
            category,
            area,
            null,
            null,
            null,
            null,
            null,
            null,
            userLat,
            userLon,
            distanceOrder,
            budgetLevel,
            onlyHasTours,
            count,
            offset,
            null
        )
    }

    fun searchSpots(
        lang: String,
        category: String,
        area: String,
        keyword: String?,
        serviceProvides: String?,
        hotelType: String?,
        hotelGrades: String?,
        lat: Double?,
        lon: Double?,
        userLat: Double?,
        userLon: Double?,
        distanceOrder: Boolean?,
        budgetLevel: String?,
        onlyHasTours: Boolean?,
        count: Int,
        offset: Int,
        type: String? = null
    ): Single<SearchedSpotList> {
        // The named filters go in their own fields and paramMap is empty; the map overload below
        // does the reverse.
        return azureService.get().searchSpots(
            lang = lang,
            category = category,
            keyword = keyword,
            service_provideds = serviceProvides,
            hotel_type = hotelType,
            hotel_grades = hotelGrades,
            area = area,
            paramMap = emptyMap(),
            lat = lat,
            lon = lon,
            userLat = userLat,
            userLon = userLon,
            distanceOrder = distanceOrder,
            budgetLevel = budgetLevel,
            onlyHasTours = onlyHasTours,
            offset = offset,
            count = count,
            type = type
        )
    }

    /**
     * Free-form filters go in searchParamMap; count, keyword and coordinates are left to the
     * service's own defaults.
     */
    fun searchSpots(
        lang: String,
        area: String?,
        searchParamMap: Map<String, String>,
        userLat: Double?,
        userLon: Double?,
        distanceOrder: Boolean?,
        offset: Int
    ): Single<SearchedSpotList> {
        return azureService.get().searchSpots(
            lang = lang,
            area = area,
            paramMap = searchParamMap,
            userLat = userLat,
            userLon = userLon,
            distanceOrder = distanceOrder,
            offset = offset
        )
    }

    fun getSpotSuggestions(langCode: String, keyword: String): Single<SpotSuggestions> {
        return azureService.get().getSpotSuggestions(langCode, keyword)
    }

    /**
     * Serves the cached user when there is one. Otherwise it fetches and caches the response body.
     */
    fun getUser(): Observable<User> {
        return if (dataStore.user == null) {
            azureService.get().getUser()
                .flatMap { response ->
                    response.body()?.let {
                        dataStore.user = it
                        return@flatMap Observable.just(it)
                    }
                    // An empty body gives a User with all fields null. It is not cached, so the
                    // next call fetches again.
                    Observable.just(User(null, null, null, null, null))
                }
        } else {
            Observable.just(dataStore.user)
        }
    }

    fun saveUser(user: User): Single<String> {
        return azureService.get().putUser(user)
            .map {
                if (!it.id.isNullOrBlank()) {
                    // The cached user is rebuilt with the server-assigned id, and the other fields
                    // come from the argument.
                    dataStore.user = User(it.id, user.userId, user.age, user.country, user.sex)
                    Timber.d("user: ${dataStore.user}")
                }
                return@map it.id
            }
    }

    fun getPlan(langCode: String, id: String): Single<PlanItem> {
        return azureService.get().getPlan(langCode, id)
    }

    fun getSpot(langCode: String, id: String, lat: Double? = null, lon: Double? = null): Single<SpotItem> {
        return azureService.get().getSpot(langCode, id, lat, lon)
    }

    /**
     * The first argument comes from the service's companion getConstant(); the log body is sent as
     * given.
     */
    fun postActivityLog(activityLog: ActivityLog): Completable {
        return logService.get()
            .post(ActivityLogService.getConstant(), activityLog)
    }

    /**
     * The values are written when this is called, not on subscribe. They are stored as Float, so
     * they keep only about 7 significant digits.
     */
    fun saveLastLocation(lat: Double, lon: Double): Completable {
        preferencesHelper.savePreference("LAST_LAT", lat.toFloat())
        preferencesHelper.savePreference("LAST_LON", lon.toFloat())
        return Completable.complete()
    }

    fun getLastLocation(): Single<Pair<Double, Double>> {
        // A location that was never saved reads as (0.0, 0.0).
        val lat = preferencesHelper.getPreference("LAST_LAT", 0f) as Float
        val lon = preferencesHelper.getPreference("LAST_LON", 0f) as Float
        return Single.just(Pair(lat.toDouble(), lon.toDouble()))
    }

    /**
     * Returns the value before marking it, so the first call ever emits false and every later call
     * emits true.
     */
    fun checkAndMarkAttachedAlert(): Single<Boolean> {
        val isDisplayed = preferencesHelper.getPreference("SHOWED_ATTACHED_ALERT", false) as Boolean
        preferencesHelper.savePreference("SHOWED_ATTACHED_ALERT", true)
        return Single.just(isDisplayed)
    }

    fun searchTours(
        langCode: String,
        area: String,
        areaLevel: String,
        tourType: String,
        token: String?,
        limit: Int
    ): Single<SearchedTourItemList> {
        return azureService.get().searchTour(langCode, area, areaLevel, tourType, token, limit)
    }

    fun loadInterests(langCode: String): Single<InterestList> {
        return azureService.get().getInterests(langCode)
    }

    fun checkInitialInfo(idList: String, lang: String): Single<InitialCheck> {
        return contentsService.get().initialCheckInfo(idList, lang)
    }

    fun getWeather(lat: Double, lon: Double): Single<Weather> {
        // The service takes one "lat,lon" string; for example 35.68 and 139.76 become
        // "35.68,139.76".
        return contentsService.get().weather(lat.toString() + "," + lon.toString())
    }

    fun searchRoute(coordList: PlanPointInfoList, lang: String?): Single<PlanRouteInfo> {
        return contentsService.get().searchRoute(coordList, lang)
    }

    fun searchRouteShape(coordList: PlanPointInfoList): Single<Shape> {
        return contentsService.get().searchRouteShape(coordList)
    }

    /**
     * Turns spots into SpotItems, using the cached favorite entry where one exists so that it
     * carries the favorite record id.
     */
    fun toSpotItems(spotList: List<Spot>): List<SpotItem> {
        val resultList = mutableListOf<SpotItem>()
        for (spot in spotList) {
            val item = findFavoriteSpot(SpotItem("", spot))
            // When the cached entry is returned, its spot object is the one held in spotItems, so
            // distance and favoriteCount are written into the cache as well.
            item.spot?.distance = spot.distance
            // When the spot has no count of its own, the daily toggle lists supply 1 for added, -1
            // for deleted and 0 for neither.
            item.spot?.favoriteCount = spot.favoriteCount ?: getFavoriteStatus(spot.id ?: "")
            resultList.add(item)
        }
        return resultList
    }

    fun isFavoriteSpot(spot: Spot): Boolean {
        // The wrapper is built with an empty id, so only a cached favorite, which has a non-empty
        // record id, makes this true.
        val targetSpot = findFavoriteSpot(SpotItem("", spot))
        return !targetSpot.id.isNullOrEmpty()
    }

    /**
     * Returns the cached entry for the spot's id, or the given item when the cache is empty, the
     * id is null or there is no match.
     */
    private fun findFavoriteSpot(item: SpotItem): SpotItem {
        if (dataStore.spotItems.isEmpty()) {
            return item
        }

        return when (val id = item.spot?.id) {
            null -> item
            else ->
                if (dataStore.spotItems.containsKey(id)) {
                    dataStore.spotItems[id]!!
                } else {
                    item
                }
        }
    }

    /**
     * If the id is in the delete list, it is taken out of that list. Otherwise it is appended to
     * the add list, so an earlier delete and a later add cancel out.
     */
    fun toggleFavoriteDeleteId(id: String) {
        val deletes = preferencesHelper.getPreference(KEY_FAVORITE_DELETE_IDS, "") as String
        // The joined string is split first, so only an exact id in the list matches.
        if (deletes.split(",").contains(id)) {
            deletes.split(",").toMutableList().run {
                remove(id)
                preferencesHelper.savePreference(KEY_FAVORITE_DELETE_IDS, joinToString(","))
            }
        } else {
            val adds = preferencesHelper.getPreference(KEY_FAVORITE_ADD_IDS, "") as String
            // An empty stored string splits into one empty element, so the first append saves
            // ",id" and the leading empty entry stays in the list.
            adds.split(",").toMutableList().run {
                add(id)
                preferencesHelper.savePreference(KEY_FAVORITE_ADD_IDS, joinToString(","))
            }
        }
    }

    /**
     * The mirror of toggleFavoriteDeleteId: the id is removed from the add list if present, and
     * otherwise appended to the delete list.
     */
    fun toggleFavoriteAddId(id: String) {
        val adds = preferencesHelper.getPreference(KEY_FAVORITE_ADD_IDS, "") as String
        if (adds.split(",").contains(id)) {
            adds.split(",").toMutableList().run {
                remove(id)
                preferencesHelper.savePreference(KEY_FAVORITE_ADD_IDS, joinToString(","))
            }
        } else {
            val deletes = preferencesHelper.getPreference(KEY_FAVORITE_DELETE_IDS, "") as String
            deletes.split(",").toMutableList().run {
                add(id)
                preferencesHelper.savePreference(KEY_FAVORITE_DELETE_IDS, joinToString(","))
            }
        }
    }

    /**
     * The add list is checked first, so an id in both lists counts as added. Only an exact id in
     * a list matches, as in the toggles.
     */
    private fun getFavoriteStatus(id: String): Int {
        val adds = preferencesHelper.getPreference(KEY_FAVORITE_ADD_IDS, "") as String
        if (adds.split(",").contains(id)) {
            return 1
        }
        val deletes = preferencesHelper.getPreference(KEY_FAVORITE_DELETE_IDS, "") as String
        if (deletes.split(",").contains(id)) {
            return -1
        }
        return 0
    }

    /**
     * Checks only the spot count; plans have their own check inside addFavoritePlan.
     */
    fun isFavoriteLimitReached(): Boolean {
        return dataStore.spotCount >= 50
    }

    /**
     * The preference keys for the day stamp and the two daily toggle lists, which init, the
     * toggles and getFavoriteStatus all share.
     */
    companion object {
        val KEY_FAVORITE_DATE = "FAVORITE_DATE"
        val KEY_FAVORITE_ADD_IDS = "FAVORITE_ADD_IDS"
        val KEY_FAVORITE_DELETE_IDS = "FAVORITE_DELETE_IDS"
    }

    /**
     * getAdvertisingIdInfo blocks and must not run on the main thread. This Single sets no
     * scheduler, so the subscriber has to choose one, and a failed lookup comes through as an
     * error.
     */
    fun getAdvertisingId(): Single<String> {
        return Single.fromCallable {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            adInfo?.id ?: ""
        }
    }

    fun setMaintenanceWord(message: String?) {
        preferencesHelper.savePreference("MAINTENANCE_WORD", message ?: "")
    }

    /**
     * A null response writes empty strings and zeros to every key, which clears the last saved
     * campaign.
     */
    fun saveCampaign(campaignResponse: CampaignResponse?) {
        preferencesHelper.run {
            savePreference("LAST_CAMPAIGN_ID", campaignResponse?.id ?: "")
            savePreference("LAST_CAMPAIGN_TITLE", campaignResponse?.title ?: "")
            savePreference("LAST_CAMPAIGN_IMAGE_PATH", campaignResponse?.image?.path ?: "")
            savePreference("LAST_CAMPAIGN_IMAGE_LINK", campaignResponse?.image?.link ?: "")
            savePreference("LAST_CAMPAIGN_IMAGE_WIDTH", campaignResponse?.image?.width ?: 0)
            savePreference("LAST_CAMPAIGN_IMAGE_HEGIHT", campaignResponse?.image?.height ?: 0)
            savePreference("LAST_CAMPAIGN_WEB_PATH", campaignResponse?.web?.path ?: "")
            savePreference("LAST_CAMPAIGN_WEB_LINK", campaignResponse?.web?.link ?: "")
        }
    }

    /**
     * Both flags are overwritten together on every call.
     */
    fun setBannerFlags(jalAvailable: Boolean, japanTaxiAvailable: Boolean) {
        preferencesHelper.apply {
            savePreference("DISPLAY_JAL_BANNER", jalAvailable)
            savePreference("DISPLAY_JAPAN_TAXI_BANNER", japanTaxiAvailable)
        }
    }

    fun isDisplayJalBanner(): Boolean {
        // A stored value that is not a Boolean is read as false.
        val storedValue = preferencesHelper.getPreference("DISPLAY_JAL_BANNER", false)
        return (storedValue as? Boolean) ?: false
    }

    fun isDisplayJapanTaxiBanner(): Boolean {
        val storedValue = preferencesHelper.getPreference("DISPLAY_JAPAN_TAXI_BANNER", false)
        return (storedValue as? Boolean) ?: false
    }

    /**
     * Each DAO call runs on the io scheduler, because Room does not allow database access on the
     * main thread.
     */
    fun insertSpotHistory(history: SpotHistoryEntity): Observable<Long> {
        return Observable.fromCallable {
            spotHistoryDao.get().insertAndTrim(history)
        }.subscribeOn(Schedulers.io())
    }

    fun deleteSpotHistory(spotId: String): Observable<Int> {
        return Observable.fromCallable {
            spotHistoryDao.get().deleteBySpotId(spotId)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Reads every row first and then deletes exactly that list; the result is what the DAO's
     * deleteAll returns.
     */
    fun deleteAllSpotHistory(): Observable<List<Int>> {
        return Observable.fromCallable {
            spotHistoryDao.get().getAll()
        }.map { history ->
            spotHistoryDao.get().deleteAll(history)
        }.subscribeOn(Schedulers.io())
    }

    fun loadSpotHistory(): Observable<List<SpotHistoryEntity>> {
        return Observable.fromCallable {
            // A null from the DAO becomes an empty list, so subscribers never get null.
            spotHistoryDao.get().getAll() ?: emptyList()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Returns a Retrofit Call rather than an Rx type, so nothing is sent until the caller runs
     * execute or enqueue on it.
     */
    fun getArticle(
        lang: String,
        offset: Int,
        areaCode: String?,
        genre: String?
    ): Call<ArticleEntity> {
        return contentsService.get().getArticle(lang, offset, areaCode, genre)
    }

    fun setAreaDataUpdateDate(areaDateUpdateDate: String) {
        preferencesHelper.savePreference("AREA_DATA_UPDATE_DATE", areaDateUpdateDate)
    }

    fun setUserDataSendEnabled(enabled: Boolean) {
        preferencesHelper.savePreference("IS_USER_DATA_SEND", enabled)
    }

    /**
     * The list is passed straight to the service, and whatever gpsLogger returns is returned as
     * is.
     */
    fun sendGpsLogs(addRequests: List<GpsAddRequest>) = analyticsService.get().gpsLogger(addRequests)

    /**
     * Fills the caller's map in place before sending, overwriting any existing user_id, datetime,
     * actionname or os_type entries.
     */
    fun sendDataFeed(cdata: HashMap<String, String>, actionName: String? = null): Completable {
        cdata["user_id"] = preferencesHelper.uuid
        // datetime is added only when the formatter returns a non-null string.
        DateUtils.formatDateTime(Date())?.let { cdata["datetime"] = it }
        if (!actionName.isNullOrEmpty())
            cdata["actionname"] = actionName
        cdata["os_type"] = "Android"
        return analyticsService.get().dataFeed(listOf(cdata))
    }

}
