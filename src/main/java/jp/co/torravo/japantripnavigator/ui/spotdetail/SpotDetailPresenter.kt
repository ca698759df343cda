/*
 * Runs the detail screen for one spot. It fetches a spot by id or resolves a given SpotItem, fills
 * the attached view field by field, and handles favorites, visit history, activity logs and pushed
 * assistant replies. Each fetch runs on the io scheduler and delivers on the main thread, where
 * view calls go through mvpView?, so nothing is called while it is null. Each kind of job keeps
 * its Disposable in its own field so detachView can stop it. showSpotDetail renders a resolved
 * item and, outside plan mode, starts the nearby-spot, day-trip and ad loads for it.
 */
package jp.co.torravo.japantripnavigator.ui.spotdetail

import android.content.Context
import com.sysazo.components.map3.type.NTUserLocationData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.constants.HotelGrade
import jp.co.torravo.japantripnavigator.constants.HotelType
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.ActivityLog
import jp.co.torravo.japantripnavigator.data.model.Geo
import jp.co.torravo.japantripnavigator.data.model.Location
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.room.entity.SpotHistoryEntity
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.FormatConvertUtils
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil
import jp.co.torravo.japantripnavigator.util.UriUtil
import timber.log.Timber

/**
 * Besides the subscription fields it holds only userLocation and mode; every result goes straight
 * to the view or back to dataManager.
 */
class SpotDetailPresenter(private val dataManager: DataManager, private val eventBus: RxEventBus) : BasePresenter<SpotDetailMvpView>() {

    /**
     * Shared by loadSpotItem, addFavorite and removeFavorite, so the latest call of any of them
     * replaces the reference held here.
     */
    private var itemDisposable: Disposable? = null
    private var replyDisposable: Disposable? = null
    /**
     * Written by both loadSpot and refreshSpot.
     */
    private var spotDisposable: Disposable? = null
    private var logDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null
    private var nearbySpotsDisposable: Disposable? = null
    private var daytripDisposable: Disposable? = null
    private var historyDisposable: Disposable? = null

    /**
     * Read once at each loadSpot call; when it or its location is null, getSpot receives null
     * latitude and longitude.
     */
    var userLocation: NTUserLocationData? = null
    /**
     * Only PLAN_MODE changes showSpotDetail. Any other value, including this default and null, takes
     * the full layout.
     */
    var mode: Int? = SpotDetailActivity.ON_MAP

    /**
     * Disposes every subscription field after the base detach, so the jobs they reference stop
     * delivering to the view.
     */
    override fun detachView() {
        super.detachView()

        RxUtil.disposeIfActive(itemDisposable)
        RxUtil.disposeIfActive(replyDisposable)
        RxUtil.disposeIfActive(spotDisposable)
        RxUtil.disposeIfActive(logDisposable)
        RxUtil.disposeIfActive(searchDisposable)
        RxUtil.disposeIfActive(nearbySpotsDisposable)
        RxUtil.disposeIfActive(daytripDisposable)
        RxUtil.disposeIfActive(historyDisposable)
    }

    private fun isFavorite(spot: Spot) = dataManager.isFavoriteSpot(spot)

    /**
     * Listens for assistant replies on the event bus for as long as the view stays attached.
     */
    fun subscribeReplies() {
        replyDisposable = eventBus.observeEvents(CogbotService.Reply::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reply -> reply?.let {
                    // Only proactive replies pass. A targetView of SpotDetailViewController, all,
                    // null or empty counts as a match, and a reply without text is dropped.
                    if (reply.type != "proactive")
                        return@subscribe
                    if (reply.targetView == "SpotDetailViewController" || reply.targetView.isNullOrEmpty() || reply.targetView == "all") {
                        reply.text?.let {
                            mvpView?.showCogbotReply(reply, it)
                        }
                    }
                }})
    }

    fun loadSpot(spotId: String) {
        checkViewAttached()

        val locale = dataManager.preferencesHelper.appLanguage.code
        val latitude = userLocation?.location?.latitude
        val longitude = userLocation?.location?.longitude
        // The locale comes from the app language preference; an error is only logged, and a result
        // goes on to loadSpotItem.
        spotDisposable = dataManager.getSpot(locale, spotId, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { item, e ->
                    e?.let {
                        Timber.e(it)
                        return@subscribe
                    }
                    item?.let {
                        loadSpotItem(item)
                    }
                }
    }

    /**
     * A null item is ignored. The item is first passed through resolveFavoriteSpot, and the
     * resolved copy decides what happens next.
     */
    fun loadSpotItem(item: SpotItem?) {
        val spotItem = item ?: return

        checkViewAttached()

        itemDisposable = dataManager.resolveFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { item, e ->
                    e?.let {
                        Timber.e(it)
                        return@subscribe
                    }
                    // With a spot, the view shows it and refreshes the favorite state. Without
                    // one, the id is fetched through loadSpot, which comes back here with the
                    // fetched item. With neither, nothing happens.
                    if (item.spot != null) {
                        mvpView?.showSpotItem(item)
                        updateFavoriteState(item)
                    }
                    else {
                        item.id?.let { loadSpot(it) } ?: return@subscribe
                    }

                    e?.let {
                        Timber.e(e)
                    }
                }
    }

    /**
     * Refetches by the item's spot id, without coordinates, and hands the result to loadSpotItem.
     * On an error the item is null, so loadSpotItem returns at once and the error is logged.
     */
    fun refreshSpot(item: SpotItem?) {
        val spotItem = item ?: return

        checkViewAttached()

        val locale = dataManager.preferencesHelper.appLanguage.code
        spotDisposable = dataManager.getSpot(locale, spotItem.spot?.id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { item, e ->
                    loadSpotItem(item)

                    e?.let {
                        Timber.e(it)
                    }
                }
    }

    /**
     * Needs a non-null spot, or nothing is shown. Fields are pushed in order, and optional ones
     * are skipped when null.
     */
    fun showSpotDetail(context: Context, spotItem: SpotItem) {
        checkViewAttached()

        val spot = spotItem.spot ?: return

        if (!spot.images.isNullOrEmpty()) {
            mvpView?.showImages(images = spot.images)
        }

        mvpView?.showSpotName(name = spot.name ?: "")
        mvpView?.showCategory(category = describeSpot(context, spot))

        // The first level-2 area's name is shown. A list with areas but none at level 2 shows "-",
        // while a null list shows an empty string.
        if (spot.area?.none { it.level == 2 } == true) mvpView?.showLocation(location = "-")
        else {
            val desc = spot.area
            mvpView?.showLocation(location = desc?.filter { it.level == 2 }?.map { it.name }?.firstOrNull() ?: "")
        }

        // The same formatted stay time feeds both showHours and showStayTime.
        val stayTime = FormatConvertUtils.formatDuration(context, spot.stayTime)
        mvpView?.showHours(businessHours = stayTime)
        mvpView?.showTags(tags = spot.businessHours ?: "-")
        mvpView?.showSeason(season = spot.regularHoliday ?: "-")

        // Photos need at least three images, while showImages above needs only one.
        if (!spot.images.isNullOrEmpty() && spot.images.size > 2) {
            mvpView?.showPhotos(photos = spot.images)
        }

        spot.summary?.let { if (it.isNotEmpty()) mvpView?.showDescription(it) }
        spot.businessHours?.let { mvpView?.showWebsite(it) }
        spot.regularHoliday?.let { mvpView?.showClosingInfo(it) }
        spot.fee?.let { mvpView?.showFee(it) }
        spot.scenes?.let { mvpView?.showNearbySpots(it) }
        spot.address?.let { mvpView?.showAddress(it) }
        spot.access?.let { mvpView?.showAccess(it) }
        spot.telNo?.let { mvpView?.showPhone(it) }
        // Each budget or availability line prefers the spot's own field. When that field is null,
        // the levelName of the first option with the given code is used, and if no option matches,
        // nothing is shown.
        spot.lunchBudget?.let { mvpView?.showBudgetSecondary(it) } ?:
            spot.options?.firstOrNull { it.code == 13 }?.levelName?.let { mvpView?.showBudgetSecondary(it) }
        spot.dinnerBudget?.let { mvpView?.showBudget(it) } ?:
            spot.options?.firstOrNull { it.code == 14 }?.levelName?.let { mvpView?.showBudget(it) }
        spot.menuAvailability?.let { mvpView?.showAvailable(it) } ?:
            spot.options?.firstOrNull { it.code == 11 }?.levelName?.let { mvpView?.showAvailable(it) }
        spot.culturalAssets?.let { mvpView?.showCulturalAssets(it) }
        mvpView?.showStayTime(stayTime = stayTime)

        // This mode stops after showBookmarkSpot, so the map, book-now button, tours, nearby
        // spots, day trips and ad are never loaded or shown.
        if (mode == SpotDetailActivity.PLAN_MODE) {
            mvpView?.showBookmarkSpot(spot)
            return
        }

        mvpView?.showCreatePlanButton(spot)
        spot.geo?.let { mvpView?.showMap(true, location = it, btnTitle = spot.name ?: "") }
        spot.reservationUrl?.let { mvpView?.setFavoriteButtonUrl(true, url = it) }
        if (!spot.tours.isNullOrEmpty()) {
            mvpView?.showRelatedTours(spot.tours)
        }
        // Both loads run only outside plan mode, and each fills its own list on the view when it
        // has results.
        spot.geo?.let { loadNearbySpots(it.lat!!, it.lon!!) }
        spot.id?.let { loadDaytrip(it) }

        // Unlike the location, the ad's area code is an empty string both when there is no level-2
        // area and when the area list is null. It takes the area's code, not its name.
        if (spot.area?.none { it.level == 2 } == true) mvpView?.loadAd(areaCode = "")
        else {
            val area = spot.area
            mvpView?.loadAd(areaCode = area?.filter { it.level == 2 }?.map { it.code }?.firstOrNull() ?: "")
        }
    }

    /**
     * Reads the favorite flag locally through dataManager and marks the count as unchanged.
     */
    fun updateFavoriteState(spotItem: SpotItem) {
        spotItem.spot?.let {
            val favorite = isFavorite(it)
            mvpView?.setFavorite(favorite)
            mvpView?.showFavoriteCount(FavoriteCountState.STABLE)
        }
    }

    private fun loadNearbySpots(lat: Double, lon: Double) {
        checkViewAttached()

        val locale = dataManager.preferencesHelper.appLanguage.code
        // Uses the spot's coordinates for both coordinate pairs of the search. An error is logged
        // and ends the callback.
        nearbySpotsDisposable = dataManager.searchSpots(locale, "", "", "", "", "", null, lat, lon, lat, lon, true, null, false, 10, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list, e ->
                    e?.let {
                        Timber.e(e)
                        return@subscribe
                    }
                    val searchedItems = list.spots
                    searchedItems?.let {
                        // Found spots are converted to SpotItems, and an empty or null result
                        // shows no list.
                        val spotItems = dataManager.toSpotItems(searchedItems)
                        if (!spotItems.isNullOrEmpty()) mvpView?.showNearbySpotsList(spotItems)
                    }
                }
    }

    private fun loadDaytrip(spotId: String) {
        checkViewAttached()

        // Only a non-empty item list reaches the view, and errors are logged.
        daytripDisposable = dataManager.loadPlansIncludingSpot(spotId, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    val items = data?.items
                    if (!items.isNullOrEmpty()) mvpView?.showPlanItems(items)
                }, { e -> Timber.e(e) })
    }

    /**
     * Builds a static map URL, capped below 1000 pixels wide, and passes it to the view; a null
     * geo does nothing.
     */
    fun setupMapImage(context: Context, geo: Geo?, width: Int, height: Int) {
        Timber.d("setupMapImage() called: context = [$context], geo = [$geo], width = [$width], height = [$height]")

        checkViewAttached()

        geo?.let {
            // The height is scaled by the same ratio as the width. For example, a width of 1440
            // and a height of 720 give w 999, a factor of 999/1440 ≈ 0.694, and a height of 499
            // after truncation. Widths under 1000 keep factor 1.0.
            val w = if (width < 1000) width else 1000 - 1
            var factor = 1.0
            if (w != width) {
                factor = w.toDouble() / width.toDouble()
            }
            // A missing lat or lon becomes 0.0, and the zoom argument is 16.
            val source = UriUtil.buildStaticMapUri(geo.lat?.toDouble() ?: 0.toDouble(), geo.lon?.toDouble() ?: 0.toDouble(), w, (height * factor).toInt(), 16).toString()
            mvpView?.showMapImage(url = source)
        }
    }

    /**
     * A null item is ignored. On an error the view shows the bookmark error, and the status string
     * decides the rest.
     */
    fun addFavorite(spotItem: SpotItem?) {
        spotItem ?: return

        checkViewAttached()

        itemDisposable = dataManager.addFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status, e ->
                    e?.let {
                        mvpView?.showBookmarkError()
                        Timber.e(e)
                        return@subscribe
                    }

                    // "limit" shows the spot limit message and a blank status only shows the
                    // bookmark error. Any other value counts as added: the favorite count goes up
                    // and the spot id is passed to toggleFavoriteDeleteId.
                    if (status == "limit") {
                        mvpView?.showSpotLimitReached()
                    }
                    else if (status.isNullOrBlank()) {
                        mvpView?.showBookmarkError()
                    }
                    else {
                        mvpView?.setFavorite(true)
                        mvpView?.showFavoriteCount(FavoriteCountState.PLUS)

                        val spotId = spotItem.spot?.id!!
                        dataManager.toggleFavoriteDeleteId(spotId)
                    }
                }
    }

    /**
     * A null item is ignored. On success the view turns the favorite off and lowers the count.
     */
    fun removeFavorite(spotItem: SpotItem?) {
        spotItem ?: return

        checkViewAttached()

        itemDisposable = dataManager.removeFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isRemoved, e ->
                    e?.let {
                        mvpView?.showSpotError()
                        Timber.e(e)
                        return@subscribe
                    }

                    // On success, the id is passed to toggleFavoriteAddId, the reverse of
                    // addFavorite. A false result or an error only shows the spot error.
                    if (isRemoved) {
                        val spotId = spotItem.spot?.id!!
                        dataManager.toggleFavoriteAddId(spotId)

                        mvpView?.setFavorite(false)
                        mvpView?.showFavoriteCount(FavoriteCountState.MINUS)
                    }
                    else {
                        mvpView?.showSpotError()
                    }
                }
    }

    /**
     * Returns early unless the item, its spot and the spot id are all present. The row keeps the
     * id, the name and the first image's url, and the last two may be null.
     */
    fun saveHistory(item: SpotItem?) {
        item ?: return
        val spot = item.spot ?: return
        val spotId = spot.id ?: return

        historyDisposable = dataManager.insertSpotHistory(SpotHistoryEntity(spotId, spot.name, spot.images?.firstOrNull()?.url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { e -> Timber.e(e) })
    }

    fun checkMikoFirstAccess() {
        checkViewAttached()
        // Miko's message is shown on each call until markMikoAccessed sets the flag.
        if (!dataManager.preferencesHelper.isMikoFirstAccess) mvpView?.showMikoMessage()
    }

    /**
     * After this call, checkMikoFirstAccess stops showing the message.
     */
    fun markMikoAccessed() {
        checkViewAttached()
        dataManager.preferencesHelper.isMikoFirstAccess = true
    }

    /**
     * Reads the last stored location, then posts a spot-detail log, or the ask-bot variant when
     * askBot is true, with those coordinates.
     */
    fun sendLog(spotId: String, askBot: Boolean = false) {
        checkViewAttached()

        logDisposable = dataManager.getLastLocation()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { (lat, lon) ->
                    val activityLog = if (askBot)
                        ActivityLog.askBotOnSpotDetail(spotId, Location(lat, lon))
                    else
                        ActivityLog.spotDetail(spotId, Location(lat, lon))
                    // This inner post's subscription is not kept in any field, so detachView does
                    // not dispose it; its errors are logged.
                    dataManager.postActivityLog(activityLog).subscribe(object : DisposableCompletableObserver() {
                        override fun onComplete() {
                            // no-op
                        }
                        override fun onError(e: Throwable) {
                            Timber.e(e)
                        }
                    })
                }
                .subscribe({}, { e -> Timber.e(e) })
    }

    /**
     * Stores the coordinates through dataManager. loadSpot reads userLocation, not this stored
     * value.
     */
    fun updateLocation(location: android.location.Location) {
        dataManager.saveLastLocation(location.latitude, location.longitude)
    }

    /**
     * Builds the category line shown by showSpotDetail.
     */
    private fun describeSpot(context: Context, spot: Spot): String {
        // Small category names are joined with "/", so two categories named A and B give "A/B".
        // Categories with no small name are skipped.
        var desc: String = spot.categories?.mapNotNull { it.small?.name }?.joinToString("/") ?: ""

        // Any non-empty category text wins. Otherwise the hotel labels below are used, and the
        // result is empty if neither hotel field is set.
        desc?.let { if (it.isNotEmpty()) return it }

        desc = ""
        spot.hotelType?.let { desc += context.getString(HotelType.fromParam(it).typeRes) }
        // A "/" separates the grade from the type only when type text was already added.
        spot.hotelGrade?.let { desc += "${if (desc.isNotBlank()) "/" else ""}${context.getString(HotelGrade.fromParam(it).typeRes)}" }

        return desc
    }

}
