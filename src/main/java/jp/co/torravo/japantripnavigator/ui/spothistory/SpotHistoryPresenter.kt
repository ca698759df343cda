/*
 * Loads, clears and opens entries of the spot history on IO threads and hands each result to the
 * attached SpotHistoryMvpView on the main thread. The three calls share one subscription field,
 * and each call overwrites the reference the previous one left. selectSpot fetches the spot in the
 * app language near userLocation. A spot with a name goes to the ShowMode's nextAction. A spot
 * without one is reported as not found and its history entries are deleted, after which
 * getSpotHistory reloads the list if anything was removed.
 */
package jp.co.torravo.japantripnavigator.ui.spothistory

import com.sysazo.components.map3.type.NTUserLocationData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter

import timber.log.Timber

class SpotHistoryPresenter(private val dataManager: DataManager) : BasePresenter<SpotHistoryMvpView>() {
    /**
     * Set from outside. When it or its location is null, selectSpot passes null latitude and
     * longitude to getSpot.
     */
    var userLocation: NTUserLocationData? = null
    private var subscription: Disposable? = null

    fun getSpotHistory() {
        // A load failure is only logged, so the view keeps whatever list it showed before.
        subscription = dataManager.loadSpotHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mvpView?.showHistory(it)
                }, {
                    Timber.e(it.message)
                })
    }

    fun deleteAllHistory() {
        subscription = dataManager.deleteAllSpotHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The view is told about deletion only when at least one history entry was
                    // deleted; a null or empty result leaves it untouched.
                    if (it != null && !it.isEmpty()) {
                        mvpView?.showEmptyState()
                    }
                }, {
                    Timber.e(it.message)
                })
    }

    fun selectSpot(spotId: String, showMode: ShowMode) {
        // Unlike the two history calls, opening a spot first requires an attached view.
        checkViewAttached()
        val langCode = dataManager.preferencesHelper.appLanguage.code
        subscription = dataManager.getSpot(langCode, spotId, userLocation?.location?.latitude, userLocation?.location?.longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rs ->
                    if (!rs.spot?.name.isNullOrEmpty()) {
                        // nextAction receives mvpView as it is at delivery time, which may be
                        // null.
                        showMode.nextAction.invoke(mvpView, rs)
                    } else {
                        mvpView?.showMessage(R.string.error_shop_not_found)
                        // The result comes back on the main thread, where an error can be shown.
                        // History is reloaded only if entries of spotId were deleted.
                        dataManager.deleteSpotHistory(spotId).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // The count of deleted entries: 0 means the list shown is
                                    // unchanged, so no reload.
                                    if (it > 0) {
                                        getSpotHistory()
                                    }

                                }, {
                                    mvpView?.showMessage(R.string.default_error)
                                    Timber.e(it)
                                })
                    }
                }, {
                    // A failed fetch shows the generic error and, unlike the not-found case, keeps
                    // the history entry.
                    mvpView?.showMessage(R.string.default_error)
                    Timber.e(it)
                })
    }
}
