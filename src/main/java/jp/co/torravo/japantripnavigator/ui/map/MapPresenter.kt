/*
 * Presenter for the map screen that saves the user's location, converts spots to list items, and
 * adds or removes favorite spots. Add and remove run on an I/O thread and report back on the main
 * thread. When they succeed, they update the favorite id toggles in DataManager. Every add or
 * remove subscription is also kept in a CompositeDisposable, which detachView clears.
 */
package jp.co.torravo.japantripnavigator.ui.map

import android.location.Location

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

import timber.log.Timber

class MapPresenter(
        private val dataManager: DataManager
) : BasePresenter<MapMvpView>() {

    private var itemSubscription: Disposable? = null
    private var detailSubscription: Disposable? = null
    /**
     * Collects every add and remove call. itemSubscription holds only the latest one, so
     * overlapping requests would otherwise stay live after detach.
     */
    private val itemSubscriptions = CompositeDisposable()

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(itemSubscription)
        RxUtil.disposeIfActive(detailSubscription)
        // Using clear rather than dispose leaves the container usable if a view attaches again.
        itemSubscriptions.clear()
    }

    fun updateLocation(location: Location) {
        dataManager.saveLastLocation(
                lat = location.latitude,
                lon = location.longitude
        )
    }

    fun toSpotItems(spots: List<Spot>): List<SpotItem> {
        checkViewAttached()
        return dataManager.toSpotItems(spots)
    }

    fun addSpot(spotItem: SpotItem) {
        checkViewAttached()
        itemSubscription = dataManager.addFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<String, Throwable> { s, e ->
                    when {
                        // The error case is checked first, and "limit" comes before the non-blank
                        // case because "limit" is itself non-blank. A null or blank result shows
                        // the generic spot error.
                        e != null -> {
                            mvpView?.showSpotError()
                            Timber.e(e)
                        }
                        s == "limit" -> {
                            mvpView?.showSpotLimitReached()
                        }
                        !s.isNullOrBlank() -> {
                            dataManager.toggleFavoriteDeleteId(spotItem.spot?.id!!)
                        }
                        else -> {
                            mvpView?.showSpotError()
                        }
                    }
                })
        itemSubscriptions.add(itemSubscription!!)
    }

    fun removeSpot(spotItem: SpotItem) {
        checkViewAttached()
        // Shares the add subscription slot
        itemSubscription = dataManager.removeFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<Boolean, Throwable> { isCompleted, e ->
                    when {
                        e != null -> {
                            mvpView?.showBookmarkError()
                            Timber.e(e)
                        }
                        // A false result with no error changes nothing and shows no message.
                        isCompleted -> {
                            dataManager.toggleFavoriteAddId(spotItem.spot?.id!!)
                        }
                    }
                })
        itemSubscriptions.add(itemSubscription!!)
    }

    /**
     * Unlike the other methods, this one and updateLocation do not require an attached view.
     */
    fun isSpotSaved(spot: Spot): Boolean {
        return dataManager.isFavoriteSpot(spot)
    }
}
