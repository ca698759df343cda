/*
 * Presenter for the home map that drives its view through spot searches and favourite changes
 * backed by the data manager. Each operation checks that the view is attached, runs the data call
 * on the io scheduler and delivers the result on the main thread. Results reach the view through
 * the nullable mvpView. Location reads block the caller until the stored last location arrives,
 * while writes pass straight to the data manager.
 */
package jp.co.torravo.japantripnavigator.ui.map.homemap

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class HomeMapPresenter(private val dataManager: DataManager) : BasePresenter<HomeMapMvpView>() {

    /**
     * Not read or written by this class; callers keep the chosen item here.
     */
    var selectedSpotItem: SpotItem? = null

    private var mainDisposable: Disposable? = null
    private var subDisposable: Disposable? = null
    private val favoriteDisposables = CompositeDisposable()

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(mainDisposable)
        RxUtil.disposeIfActive(subDisposable)
        favoriteDisposables.clear()
    }

    /**
     * blockingGet waits on the calling thread for the stored location, so reading currentLocation
     * does the same.
     */
    fun lastLocation() = dataManager.getLastLocation().blockingGet()

    /**
     * The user's position as (latitude, longitude), kept as the saved last location.
     */
    var currentLocation: Pair<Double, Double>?
        get() = lastLocation()
        set(value) = updateLastLocation(value)

    /**
     * A null location is ignored, so assigning null to currentLocation leaves the saved value
     * unchanged.
     */
    fun updateLastLocation(location: Pair<Double, Double>?) {
        location?.also {
            dataManager.saveLastLocation(it.first, it.second)
        }
    }

    fun searchSpots(lat: Double, lon: Double, userLat: Double?, userLon: Double?) {
        checkViewAttached()
        mvpView?.showProgress()
        // The selected category codes are joined into one string by MapFilterCondition and passed
        // as the category argument.
        val category = MapFilterCondition.joinSelectedCodes()
        // hotels are searched through a separate "stay" category
        val hotelCategory = if (MapFilterCondition.isCategorySelected(CategoryStore.StoredCategory.HOTEL.code)) "stay" else ""
        val langCode = dataManager.preferencesHelper.appLanguage.code
        // searchSpots, addFavorite and removeFavorite all store into mainDisposable. A new call
        // replaces the earlier reference; favourite operations are also kept in
        // favoriteDisposables, so detachView disposes every one of them.
        mainDisposable = dataManager.searchSpots(langCode, category, "", "", hotelCategory, "", null,
                lat, lon, userLat, userLon,
                true, null, false, 10, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { searchedResults, throwable ->
                    mvpView?.hideProgress()
                    // Progress is already hidden at this point, and the failure is only logged, so
                    // the view shows neither results nor the no-result state.
                    if (throwable != null) {
                        Timber.e(throwable)
                        return@BiConsumer
                    }
                    // A null spots list reaches neither showSpotItems nor showNoResult.
                    searchedResults.spots?.also { spots ->
                        dataManager.toSpotItems(spots).also { spotItems ->
                            if (spotItems.isNotEmpty()) {
                                mvpView?.showSpotItems(spotItems)
                            } else {
                                mvpView?.showNoResult()
                            }
                        }
                    }
                })
    }

    fun addFavorite(spotItem: SpotItem) {
        checkViewAttached()
        mainDisposable = dataManager.addFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { result, error ->
                    when {
                        // Checked in order: an error shows the error toast, the literal answer
                        // "limit" shows the info toast, any other non-blank answer toggles the
                        // spot's id through toggleFavoriteDeleteId, and a null or blank answer
                        // counts as failure.
                        error != null -> {
                            mvpView?.showErrorToast()
                            Timber.e(error)
                        }
                        result == "limit" -> {
                            mvpView?.showInfoToast()
                        }
                        result.isNullOrBlank().not() -> {
                            // Requires the item's spot and its id to be non-null; otherwise the !!
                            // throws inside the callback.
                            dataManager.toggleFavoriteDeleteId(spotItem.spot?.id!!)
                        }
                        else -> {
                            mvpView?.showErrorToast()
                        }
                    }
                })
        // mainDisposable was assigned on the line above, so the !! holds here.
        favoriteDisposables.add(mainDisposable!!)
    }

    fun removeFavorite(spotItem: SpotItem) {
        checkViewAttached()
        mainDisposable = dataManager.removeFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { isRemoved, error ->
                    when {
                        error != null -> {
                            mvpView?.showWarningToast()
                            Timber.e(error)
                        }
                        // A false result without an error leaves the view unchanged and shows no
                        // toast.
                        isRemoved -> {
                            dataManager.toggleFavoriteAddId(spotItem.spot?.id!!)
                        }
                    }
                })
        favoriteDisposables.add(mainDisposable!!)
    }

    fun isFavoriteSpot(spot: Spot) = dataManager.isFavoriteSpot(spot)
}
