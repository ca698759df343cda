/*
 * Fills a spot card view from a Spot. showSpot pushes name, category, image and credit at once.
 * updateFavorite looks up favorite state on the io scheduler and reports it on the main thread.
 * detachView hands that lookup to RxUtil.disposeIfActive.
 */
package jp.co.torravo.japantripnavigator.ui.map.spotcard

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class MapSpotPresenter constructor(
        private val dataManager: DataManager
) : BasePresenter<MapSpotMvpView>() {

    private var disposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(disposable)
    }

    fun showSpot(spot: Spot) {
        checkViewAttached()

        mvpView?.showName(spot.name!!)

        // Joins the small-category names with "/" and skips missing ones, so categories A and B
        // give "A/B". A null categories list means showCategory is not called.
        spot.categories
                ?.mapNotNull { it.small?.name }
                ?.joinToString("/")
                ?.let { mvpView?.showCategory(it) }

        // Even with no images, both calls still happen, with empty strings.
        mvpView?.loadImage(spot.images?.firstOrNull()?.url ?: "")

        mvpView?.showCredit(spot.images?.firstOrNull()?.credit ?: "")
    }

    fun updateFavorite(spot: Spot) {
        checkViewAttached()
        disposable = dataManager.resolveFavoriteSpot(SpotItem("", spot))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { spotItem, error ->
                    spotItem?.let { mvpView?.showFavoriteState(it.id) }
                    // Each result has exactly one of spotItem and error non-null, so only one
                    // branch acts; errors are only logged.
                    error?.let(Timber::e)
                })
    }

}
