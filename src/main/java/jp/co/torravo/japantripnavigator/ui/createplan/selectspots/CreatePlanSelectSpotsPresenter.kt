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
     * Shared by both loads; each call replaces the reference, so detachView disposes only the most
     * recently started one.
     */
    private var subscription: Disposable? = null
    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(subscription)
    }

    fun loadSpots() {
        checkViewAttached()
        mvpView?.i()
        mvpView?.d()
        // Requests at most SPOT_ID_LIST_MAX_LIMIT_ONCE (50) favorite spots; results arrive on the
        // main thread, so view calls run there.
        subscription = dataManager.loadFavoriteSpots(SPOT_ID_LIST_MAX_LIMIT_ONCE).b(Schedulers.b()).a(AndroidSchedulers.mainThread()).a(Consumer { sl ->
            mvpView?.e()
            // A null item list and an empty one take the same branch.
            if (sl?.items != null && !sl.items.isEmpty()) {
                mvpView?.g()
                mvpView?.i()
                mvpView?.a(sl.items)
            } else {
                mvpView?.i()
                mvpView?.f()
            }
        }, Consumer { e -> mvpView?.e()
            mvpView?.g()
            mvpView?.h()
            Timber.a(e) })
    }

    fun searchSpots() {
        checkViewAttached()
        subscription = dataManager.recommendationSpots2.b(Schedulers.b()).a(AndroidSchedulers.mainThread())
                .a(Consumer { mvpView?.a(true)
                    mvpView?.c(false) })
                .a(Consumer { list ->
                    mvpView?.a(false)
                    mvpView?.c(false)
                    val spots = list.spots
                    if (null != spots && !spots.isEmpty()) {
                        // Shows only the first 10 spots, so 25 returned spots yield 10 items.
                        mvpView?.b(list.spots
                                .take(10)
                                .map { spot ->
                                SpotItem(null, spot)
                            })
                    } else
                        mvpView?.b(false)
                }, Consumer { e -> Timber.a(e)
                    mvpView?.c(true)
                    mvpView?.a(false) })
    }

    companion object {
        const val SPOT_ID_LIST_MAX_LIMIT_ONCE = 50
    }
}
