/*
 * Handles favorite-spot changes for the map search results view. It runs DataManager's add and
 * remove calls on the io scheduler, takes their results on the main thread, and passes each
 * outcome to the attached view. On success it calls the DataManager toggle method for the spot id
 * and tells the view the spot changed. addSpot, removeSpot and isFavoriteLimitReached each call
 * checkViewAttached first. The subscriptions are kept so that detachView can dispose them.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.map

import android.location.Location
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

/**
 * This class implements the presenter of the  Search results activity of map view
 */
class SearchResultMapPresenter(
    private val dataManager: DataManager
) : BasePresenter<SearchResultMapMvpView>() {

    /**
     * Holds only the latest add subscription; each addSpot call replaces the reference, so
     * detachView disposes only the most recent one.
     */
    private var searchDisposable: Disposable? = null

    private var spotDisposable: Disposable? = null

    override fun detachView() {
        super.detachView()

        RxUtil.disposeIfActive(searchDisposable)
        RxUtil.disposeIfActive(spotDisposable)
    }

    fun updateCurrentLocation(location: Location) {
        dataManager.saveLastLocation(location.latitude, location.longitude)
    }

    fun isFavorite(spot: Spot): Boolean {
        return dataManager.isFavoriteSpot(spot)
    }

    fun addSpot(spotItem: SpotItem) {
        checkViewAttached()

        searchDisposable = dataManager.addFavoriteSpot(spotItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: String?, ex: Throwable? ->
                when {
                    ex != null -> {
                        mvpView?.showAddFavoriteError()
                        Timber.e(ex)
                    }
                    // The literal result "limit" means the favorite cap was hit, not that a spot
                    // was saved; any other non-blank string counts as success, and null or blank
                    // falls to the error branch.
                    result == "limit" -> {
                        mvpView?.showLimitReached()
                    }
                    !result.isNullOrBlank() -> {
                        dataManager.toggleFavoriteDeleteId(spotItem.spot?.id!!)
                        mvpView?.showSpotUpdated()
                    }
                    else -> mvpView?.showAddFavoriteError()
                }
            })
    }

    fun removeSpot(spotItem: SpotItem) {
        checkViewAttached()

        spotDisposable = dataManager.removeFavoriteSpot(spotItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isCompleted: Boolean, ex: Throwable? ->
                when {
                    ex != null -> {
                        mvpView?.showRemoveFavoriteError()
                        Timber.e(ex)
                    }
                    // A false completion with no error matches no branch, so the view gets no
                    // callback.
                    isCompleted -> {
                        dataManager.toggleFavoriteAddId(spotItem.spot?.id!!)
                        mvpView?.showSpotUpdated()
                    }
                }
            })
    }

    fun isFavoriteLimitReached(): Boolean {
        checkViewAttached()

        return dataManager.isFavoriteLimitReached()
    }

}
