/*
 * Drives the restaurant list screen: it turns a RestaurantCondition into a spot search, passes
 * results and errors to the attached view, and adds or removes favourites. Each search first
 * fetches the last known location and then starts the spot search from inside that success step,
 * so two subscriptions are live and each has its own handle. search replaces the list with the
 * first page, while searchPage appends a later page. Loading is shown before each request and
 * hidden when it ends.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.restaurants

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.SearchedSpotList
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class RestaurantPresenter constructor(private val dataManager: DataManager) : BasePresenter<RestaurantMvpView>() {

    private var spotDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null
    private var favoriteDisposable: Disposable? = null

    /**
     * Disposes all in-flight work so no callback reaches a detached view. The nested spot search
     * has its own handle, so disposing the location step alone would not stop it.
     */
    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(spotDisposable)
        RxUtil.disposeIfActive(searchDisposable)
        RxUtil.disposeIfActive(favoriteDisposable)
    }

    fun search(condition: RestaurantCondition) {
        checkViewAttached()

        val areaName = condition.areaName
        // Selected codes take priority over the category code and are joined with dots, so ["a",
        // "b"] gives "a.b". With none selected, the category code alone is sent. Spot codes are
        // joined the same way, or are null when the list is empty.
        val codes = if (condition.selectedCodes.isEmpty()) condition.categoryCode else condition.selectedCodes.joinToString(".")
        val locationEnabled = condition.locationEnabled
        val spotCodes = if (condition.spotCodes.isNotEmpty()) condition.spotCodes.joinToString(".") else null

        // The old list and the empty view are cleared before loading starts, so a failed search
        // leaves no stale results on screen.
        mvpView?.clearResults()
        mvpView?.hideEmptyView()
        mvpView?.showLoading()

        // Cancelling both earlier subscriptions stops a slower previous search from delivering its
        // results after this one.
        RxUtil.disposeIfActive(searchDisposable)
        RxUtil.disposeIfActive(spotDisposable)
        searchDisposable = dataManager
            .getLastLocation()
            .subscribeOn(Schedulers.io())
            .doOnSuccess(Consumer<Pair<Double, Double>> { latLng ->
                val languageCode = dataManager.preferencesHelper.appLanguage.code
                // A coordinate of 0.0 is treated as unknown. For (35.6, 0.0), lat is 35.6, lng is
                // null and locEnable is false even if the condition asks for location, so location
                // applies only when both values are non-zero. This block runs on the io thread,
                // before observeOn.
                val lat = if (latLng.first != 0.0) latLng.first else null
                val lng = if (latLng.second != 0.0) latLng.second else null
                val locEnable = if (latLng.first == 0.0 || latLng.second == 0.0) false else locationEnabled

                // The inner search is subscribed here rather than chained, so its results arrive
                // through its own callback on the main thread. The trailing 0 requests the first
                // page.
                spotDisposable = dataManager
                    .searchSpots(languageCode, codes, areaName, lat, lng, locEnable, spotCodes, true, 10, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BiConsumer<SearchedSpotList, Throwable> { searchedSpots, error ->
                        mvpView?.hideLoading()
                        error?.let {
                            Timber.e(it)
                            mvpView?.showSearchError()
                            return@BiConsumer
                        }

                        // A null spot list produces no view call at all, while an empty converted
                        // list shows the no-results state.
                        searchedSpots.spots?.let {
                            val spotItems = dataManager.toSpotItems(it)
                            if (spotItems.isNotEmpty()) {
                                mvpView?.showSpots(spotItems)
                            } else {
                                // no search results
                                mvpView?.showNoResults()
                            }
                        }
                    })
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Consumer<Throwable> {
                // location error
                mvpView?.hideLoading()
                // A location failure is shown to the user here on the main thread; the error
                // consumer in subscribe then only logs it.
                mvpView?.showSearchError()
            })
            .subscribe(Consumer<Pair<Double, Double>> { }, Consumer<Throwable> { Timber.e(it) })
    }

    /**
     * Runs the same query as search but for the given page, and appends the results without
     * clearing the list. Errors are only logged, and an empty page changes nothing on screen.
     */
    fun searchPage(condition: RestaurantCondition, page: Int) {
        checkViewAttached()

        val areaName = condition.areaName
        val codes = if (condition.selectedCodes.isEmpty()) condition.categoryCode else condition.selectedCodes.joinToString(".")
        val locationEnabled = condition.locationEnabled
        val spotCodes = if (condition.spotCodes.isNotEmpty()) condition.spotCodes.joinToString(".") else null

        mvpView?.showLoading()

        searchDisposable = dataManager
            .getLastLocation()
            .subscribeOn(Schedulers.io())
            .doOnSuccess(Consumer<Pair<Double, Double>> { latLng ->
                val languageCode = dataManager.preferencesHelper.appLanguage.code
                val lat = if (latLng.first != 0.0) latLng.first else null
                val lng = if (latLng.second != 0.0) latLng.second else null
                val locEnable = if (latLng.first == 0.0 || latLng.second == 0.0) false else locationEnabled

                spotDisposable = dataManager
                    .searchSpots(languageCode, codes, areaName, lat, lng, locEnable, spotCodes, true, 10, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BiConsumer<SearchedSpotList, Throwable> { searchedSpots, error ->
                        mvpView?.hideLoading()
                        error?.let {
                            Timber.e(it)
                            return@BiConsumer
                        }

                        searchedSpots.spots?.let {
                            val spotItems = dataManager.toSpotItems(it)
                            if (spotItems.isNotEmpty()) {
                                mvpView?.addSpots(spotItems)
                            }
                        }
                    })
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Consumer<Throwable> {
                // location error
                mvpView?.hideLoading()
            })
            .subscribe(Consumer<Pair<Double, Double>> { }, Consumer<Throwable> { Timber.e(it) })
    }

    fun isSpotBookmarked(spot: Spot): Boolean {
        return dataManager.isFavoriteSpot(spot)
    }

    fun bookmarkSpot(spotItem: SpotItem) {
        checkViewAttached()
        mvpView?.showLoading()

        favoriteDisposable = dataManager.addFavoriteSpot(spotItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BiConsumer<String, Throwable> { favoriteId, error ->
                mvpView?.hideLoading()
                error?.let {
                    mvpView?.showAddFavoriteError()
                    Timber.e(it)
                    return@BiConsumer
                }

                // The add call reports the favourite limit with the string "limit". Any other
                // non-blank value counts as success and updates the local favourite ids, while a
                // blank or null value is shown as an error.
                if (favoriteId == "limit") {
                    mvpView?.showFavoriteLimitError()
                } else {
                    if (!favoriteId.isNullOrBlank()) {
                        dataManager.toggleFavoriteDeleteId(spotItem.spot?.id!!)
                        mvpView?.onFavoriteChanged()
                    } else {
                        mvpView?.showAddFavoriteError()
                    }
                }
            })
    }

    fun unbookmarkSpot(spotItem: SpotItem) {
        checkViewAttached()
        mvpView?.showLoading()

        favoriteDisposable = dataManager.removeFavoriteSpot(spotItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BiConsumer<Boolean, Throwable> { isCompleted, error ->
                mvpView?.hideLoading()
                error?.let {
                    mvpView?.showRemoveFavoriteError()
                    Timber.e(it)
                    return@BiConsumer
                }

                // A false result with no error only hides the loading indicator and shows no
                // message.
                if (isCompleted) {
                    dataManager.toggleFavoriteAddId(spotItem.spot?.id!!)
                    mvpView?.onFavoriteChanged()
                }
            })
    }

    fun isFavoriteLimitReached(): Boolean {
        checkViewAttached()
        return dataManager.isFavoriteLimitReached()
    }

    /**
     * Sets isMikoFirstAccess to true in preferences and makes no view call.
     */
    fun markMikoAccessed() {
        checkViewAttached()
        dataManager.preferencesHelper.isMikoFirstAccess = true
    }

    companion object
}
