/*
 * Runs spot searches and favorite updates for a list view and reports results back to it. Each
 * search first reads the last known location on the io thread, then starts the spot search from
 * inside that callback, passing the position only when it is not (0, 0). Results reach the view on
 * the main thread. The first-page methods clear the list and show items, an empty view or an error
 * view. The FromPage variants append items and, on failure, only hide loading. The disposables
 * held in the fields are disposed in detachView.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.list

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class SearchResultListPresenter constructor(private val dataManager: DataManager)
    : BasePresenter<SearchResultListMvpView>() {

    /**
     * Holds the most recent inner search or favorite request; every search and favorite call
     * overwrites it, so detachView disposes only whichever request was started last.
     */
    private var spotDisposable: Disposable? = null
    private var pendingDisposable: Disposable? = null
    /**
     * Holds the outer last-location chain of the latest search; the inner search it starts is
     * tracked separately in spotDisposable.
     */
    private var searchDisposable: Disposable? = null

    var isSearchable = false
    var isFromBook = false
    var showMapButton = true

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(spotDisposable)
        RxUtil.disposeIfActive(pendingDisposable)
        RxUtil.disposeIfActive(searchDisposable)
    }

    fun searchSpots(category: String, area: String, keyword: String, serviceProvides: String,
                    hotelType: String, hotelGrades: String?, budgetLevels: String?) {

        checkViewAttached()

        // Clearing before loading makes a new search replace the list instead of appending to the
        // results of an earlier one.
        mvpView?.clearSpotItems()
        mvpView?.hideEmptyView()
        mvpView?.showLoading()

        // The outer subscribe does nothing on success; all work happens in doOnSuccess, which runs
        // on the io thread, so the inner search is subscribed from there and switches to the main
        // thread itself.
        searchDisposable = dataManager.getLastLocation()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { (latitude, longitude) ->

                    val langCode = dataManager.preferencesHelper.appLanguage.code
                    // A location of (0, 0) means no position is known
                    val usePosition: Boolean = latitude != 0.0 && longitude != 0.0

                    // Without a known position, latitude and longitude go as null and distanceOrder
                    // is forced to false, so results are never ordered by distance.
                    spotDisposable = dataManager.searchSpots(langCode, category, area, keyword,
                            serviceProvides, hotelType, hotelGrades, null, null,
                            if (usePosition) latitude else null, if (usePosition) longitude else null,
                            if (usePosition) SpotSearchCondition.distanceOrder else false,
                            budgetLevels, false, 10, 0)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ spotList ->
                                mvpView?.hideLoading()
                                // If spots is null, only loading is hidden; if the converted list
                                // is null or empty, the elvis branch shows the empty view instead
                                // of items.
                                spotList.spots?.let { spots ->
                                    dataManager.toSpotItems(spots)
                                            .takeIf { !it.isNullOrEmpty() }
                                            ?.let { spotItems ->
                                                mvpView?.showSpotItems(spotItems)
                                            }
                                            ?: mvpView?.showEmptyView()
                                }
                            }) { error ->
                                Timber.e(error)
                                // Errors from the inner search are handled here and never reach
                                // the outer doOnError, which sees only location failures.
                                mvpView?.hideLoading()
                                mvpView?.showErrorView()
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    mvpView?.hideLoading()
                    // This runs on the main thread because of the observeOn above it; the error
                    // then continues to the subscribe handler, which logs it.
                    mvpView?.showErrorView()
                }
                .subscribe({ }, { error -> Timber.e(error) })

    }

    /**
     * Unlike searchSpots, this keeps the current items and empty view as they are and passes page
     * where the first search passes 0, so results are appended for later pages.
     */
    fun searchSpotsFromPage(category: String, area: String, keyword: String, serviceProvides: String,
                            hotelType: String, hotelGrades: String?, page: Int, budgetLevels: String?) {

        checkViewAttached()

        mvpView?.showLoading()

        searchDisposable = dataManager.getLastLocation()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { (latitude, longitude) ->

                    val langCode = dataManager.preferencesHelper.appLanguage.code
                    // For example (35.6, 139.7) enables position ordering, but (0.0, 139.7)
                    // disables it, because either coordinate being zero counts as no position.
                    val usePosition = latitude != 0.0 && longitude != 0.0

                    spotDisposable = dataManager.searchSpots(langCode, category, area, keyword,
                            serviceProvides, hotelType, hotelGrades, null, null,
                            if (usePosition) latitude else null, if (usePosition) longitude else null,
                            if (usePosition) SpotSearchCondition.distanceOrder else false,
                            budgetLevels, false, 10, page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ spotList ->
                                mvpView?.hideLoading()
                                spotList.spots?.let { spots ->
                                    dataManager.toSpotItems(spots)
                                            .takeIf { !it.isNullOrEmpty() }
                                            ?.let {
                                                // An empty page appends nothing and shows no empty
                                                // view, leaving the list as it was.
                                                mvpView?.addSpotItems(it)
                                            }
                                }
                            }) { error ->
                                Timber.e(error)
                                // Failure only hides loading, so items already shown stay and no
                                // error view replaces them.
                                mvpView?.hideLoading()
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    mvpView?.hideLoading()
                }
                .subscribe({ }, { error -> Timber.e(error) })

    }

    /**
     * Searches with a single key/value condition through the map-based overload of
     * dataManager.searchSpots, always requesting page 0 and resetting the list first.
     */
    fun searchSpotsByCondition(area: String, key: String, value: String) {

        checkViewAttached()

        mvpView?.clearSpotItems()
        mvpView?.hideEmptyView()
        mvpView?.showLoading()

        // The map holds exactly one entry built from key and value; it is not changed after this
        // point.
        val conditions: MutableMap<String, String> = mutableMapOf(
                Pair(key, value)
        )

        searchDisposable = dataManager.getLastLocation()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { (latitude, longitude) ->

                    val langCode = dataManager.preferencesHelper.appLanguage.code
                    val usePosition: Boolean = latitude != 0.0 && longitude != 0.0

                    // The trailing 0 is the page argument, which searchSpotsByConditionFromPage
                    // replaces with its page parameter.
                    spotDisposable = dataManager.searchSpots(langCode, area, conditions,
                            if (usePosition) latitude else null, if (usePosition) longitude else null,
                            if (usePosition) SpotSearchCondition.distanceOrder else false, 0)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ spotList ->
                                mvpView?.hideLoading()
                                // Same handling as searchSpots: a null spots list only hides
                                // loading, and a null or empty conversion shows the empty view.
                                spotList.spots?.let { spots ->
                                    dataManager.toSpotItems(spots)
                                            .takeIf { !it.isNullOrEmpty() }
                                            ?.let { spotItems ->
                                                mvpView?.showSpotItems(spotItems)
                                            }
                                            ?: mvpView?.showEmptyView()
                                }
                            }) { error ->
                                Timber.e(error)
                                mvpView?.hideLoading()
                                // Only inner search errors reach this handler; location failures
                                // are handled in the outer doOnError below.
                                mvpView?.showErrorView()
                            }

                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    mvpView?.hideLoading()
                    mvpView?.showErrorView()
                }
                .subscribe({ }, { error -> Timber.e(error) })

    }

    /**
     * Paged form of searchSpotsByCondition: it neither clears the list nor touches the empty view,
     * and it appends whatever the given page returns.
     */
    fun searchSpotsByConditionFromPage(area: String, key: String, value: String, page: Int) {

        checkViewAttached()

        mvpView?.showLoading()

        val conditions: MutableMap<String, String> = mutableMapOf(
                Pair(key, value)
        )

        searchDisposable = dataManager.getLastLocation()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { (latitude, longitude) ->

                    val langCode = dataManager.preferencesHelper.appLanguage.code
                    // Position is dropped whenever either coordinate is exactly zero, so results
                    // then come back without distance ordering.
                    val usePosition = latitude != 0.0 && longitude != 0.0

                    spotDisposable = dataManager.searchSpots(langCode, area, conditions,
                            if (usePosition) latitude else null, if (usePosition) longitude else null,
                            if (usePosition) SpotSearchCondition.distanceOrder else false, page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ spotList ->
                                mvpView?.hideLoading()
                                spotList.spots?.let { spots ->
                                    dataManager.toSpotItems(spots)
                                            .takeIf { !it.isNullOrEmpty() }
                                            ?.let {
                                                // Nothing is added for a null or empty page, so the
                                                // view keeps its current items.
                                                mvpView?.addSpotItems(it)
                                            }
                                }
                            }) { error ->
                                Timber.e(error)
                                // Failure on a later page only hides loading and logs the error;
                                // no error view is shown.
                                mvpView?.hideLoading()
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    mvpView?.hideLoading()
                }
                .subscribe({ }, { error -> Timber.e(error) })

    }

    /**
     * Answers directly from dataManager, without a reactive call or a check that the view is
     * attached.
     */
    fun isSpotFavorite(spot: Spot): Boolean = dataManager.isFavoriteSpot(spot)

    fun addFavorite(spotItem: SpotItem) {
        checkViewAttached()

        mvpView?.showLoading()

        // Assigning spotDisposable here replaces any search request it held, so detachView then
        // disposes this favorite request instead.
        spotDisposable = dataManager.addFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ spotId ->
                    mvpView?.hideLoading()
                    // The returned id decides the outcome: the literal "limit" shows the limit
                    // error, a non-blank id counts as success, and null or blank shows the add
                    // error.
                    when {
                        spotId == "limit" -> mvpView?.showFavoriteLimitError()
                        !spotId.isNullOrBlank() -> {
                            // Requires spotItem.spot and its id to be non-null, because of the !!
                            // here.
                            dataManager.toggleFavoriteDeleteId(spotItem.spot?.id!!)
                            mvpView?.onFavoriteChanged()
                        }
                        else -> mvpView?.showAddFavoriteError()
                    }
                }) { error ->
                    mvpView?.hideLoading()
                    // A failed call gives the same add error as a null or blank id, and is logged
                    // as well.
                    mvpView?.showAddFavoriteError()
                    Timber.e(error)
                }
    }

    /**
     * Mirrors addFavorite, but success is signalled by a Boolean rather than by a returned id.
     */
    fun removeFavorite(spotItem: SpotItem) {
        checkViewAttached()

        mvpView?.showLoading()

        spotDisposable = dataManager.removeFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isCompleted ->
                    mvpView?.hideLoading()
                    // When isCompleted is false, loading is hidden and nothing else happens; the
                    // view gets no error and no change notice.
                    if (isCompleted) {
                        // Like addFavorite, this needs a non-null spot id; it calls the add-side
                        // toggle after a removal, while addFavorite calls the delete-side one.
                        dataManager.toggleFavoriteAddId(spotItem.spot?.id!!)
                        mvpView?.onFavoriteChanged()
                    }
                }) { error ->
                    mvpView?.hideLoading()
                    mvpView?.showRemoveFavoriteError()
                    Timber.e(error)
                }
    }

    fun checkMikoFirstAccess() {
        checkViewAttached()

        // Miko's message appears on every call until markMikoAccessed stores the shown flag.
        if (!dataManager.preferencesHelper.isMikoFirstAccess) {
            mvpView?.showMikoMessage()
        }
    }

    /**
     * Setting the flag to true stops checkMikoFirstAccess from showing the message on later calls.
     */
    fun markMikoAccessed() {
        checkViewAttached()

        dataManager.preferencesHelper.isMikoFirstAccess = true
    }

    /**
     * Checks that the view is attached first, then returns dataManager's answer synchronously.
     */
    fun isFavoriteLimitReached(): Boolean {
        checkViewAttached()

        return dataManager.isFavoriteLimitReached()
    }

}
