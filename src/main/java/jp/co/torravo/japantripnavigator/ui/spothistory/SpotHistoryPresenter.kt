package jp.co.torravo.japantripnavigator.ui.spothistory

import com.sysazo.components.map3.type.NTUserLocationData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter

import timber.log.Timber

/**
 * Every load below assigns its handle to this one field, so each call replaces whatever handle was
 * stored before.
 */
class SpotHistoryPresenter(private val dataManager: DataManager) : BasePresenter<SpotHistoryMvpView>() {
    var userLocation: NTUserLocationData? = null
    private var subscription: Disposable? = null

    fun getSpotHistory() {
        subscription = dataManager.loadSpotHistory()
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mvpView?.showSpotHistory(it)
                }, {
                    Timber.b(it.message)
                })
    }

    fun deleteAllHistory() {
        subscription = dataManager.loadSpotHistoryIds()
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The view is told about deletion only when at least one history id was
                    // loaded; a null or empty result leaves it untouched.
                    if (it != null && !it.isEmpty()) {
                        mvpView?.onHistoryDeleted()
                    }
                }, {
                    Timber.b(it.message)
                })
    }

    fun selectSpot(spotId: String, showMode: ShowMode) {
        checkViewAttached()
        val layerId = dataManager.getPreferencesHelper().language.layerId
        // Latitude and longitude are passed as null when no user location has been set.
        subscription = dataManager.getSpot2(layerId, spotId, userLocation?.a()?.latitude, userLocation?.a()?.longitude)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs ->
                    if (!rs.spot?.name.isNullOrEmpty()) {
                        // A spot whose name is null or empty counts as not found.
                        showMode.action.invoke(mvpView, rs)
                    } else {
                        mvpView?.showError(R.string.error_shop_not_found)
                        // This count has no observeOn; getSpotHistory switches to the main thread
                        // for its own result. History is reloaded only if spotId still has
                        // entries.
                        dataManager.countSpotHistory(spotId).subscribeOn(Schedulers.b())
                                .subscribe({
                                    if (it > 0) {
                                        getSpotHistory()
                                    }

                                }, {
                                    mvpView?.showError(R.string.default_error)
                                    Timber.a(it)
                                })
                    }
                }, {
                    mvpView?.showError(R.string.default_error)
                    Timber.a(it)
                })
    }
}
