/*
 * Loads two lists for a spot-selection screen: favorite spots, capped at
 * SPOT_ID_LIST_MAX_LIMIT_ONCE, and recommendation spots. Each loader checks that a view is
 * attached, fetches on the io scheduler, and delivers results on the Android main thread. It then
 * switches the view's progress, no-data and connection-error states. Each loader's Disposable is
 * kept in its own field so detachView can dispose both.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.selectspots

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class CreatePlanSelectSpotsPresenter(private val dataManager: DataManager) : BasePresenter<CreatePlanSelectSpotsMvpView>() {
    /**
     * Holds the loadSpots subscription; each call replaces the reference, so detachView disposes
     * only the most recently started one.
     */
    private var subscription: Disposable? = null
    /**
     * Holds the loadRecommendationSpots subscription; like subscription, only the latest call is
     * kept.
     */
    private var searchSubscription: Disposable? = null
    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(subscription)
        RxUtil.disposeIfActive(searchSubscription)
    }

    fun loadSpots() {
        checkViewAttached()
        mvpView?.hideConnectionError()
        mvpView?.showProgress()
        subscription = dataManager.loadFavoriteSpots(SPOT_ID_LIST_MAX_LIMIT_ONCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { spotList ->
            mvpView?.hideProgress()
            // A null or empty items list shows the no-data state instead of contents.
            if (spotList?.items != null && !spotList.items.isEmpty()) {
                mvpView?.hideNoData()
                mvpView?.hideConnectionError()
                mvpView?.showContents(spotList.items.toMutableList())
            } else {
                mvpView?.hideConnectionError()
                mvpView?.showNoData()
            }
        }, Consumer { e -> mvpView?.hideProgress()
            // On failure, no-data is hidden so only the connection error shows.
            mvpView?.hideNoData()
            mvpView?.showConnectionError()
            Timber.e(e) })
    }

    fun loadRecommendationSpots() {
        checkViewAttached()
        searchSubscription = dataManager.getRecommendationSpots().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { mvpView?.setSpotsLoading(true)
                    mvpView?.setConnectionErrorVisible(false) })
                .subscribe(Consumer { list ->
                    mvpView?.setSpotsLoading(false)
                    mvpView?.setConnectionErrorVisible(false)
                    val spots = list.spots
                    if (null != spots && !spots.isEmpty()) {
                        // Shows at most the first 10 spots, each wrapped in a SpotItem with a null
                        // first argument; with 25 spots, 10 are shown. An empty or null list hides
                        // the recommendation section.
                        mvpView?.showRecommendationSpots(list.spots
                                .take(10)
                                .map { spot ->
                                SpotItem(null, spot)
                            }.toMutableList())
                    } else
                        mvpView?.setRecommendationVisible(false)
                }, Consumer { e -> Timber.e(e)
                    mvpView?.setConnectionErrorVisible(true)
                    mvpView?.setSpotsLoading(false) })
    }

    companion object {
        /**
         * Passed as the limit to loadFavoriteSpots.
         */
        const val SPOT_ID_LIST_MAX_LIMIT_ONCE = 50
    }
}
