/*
 * Loads favorite spots and an advertising id through DataManager on the io scheduler and delivers
 * the results to the attached view on the main thread. loadSpots fetches the first page and picks
 * exactly one outcome: a list, no data, or a connection error. loadMoreSpots appends further
 * pages. Both list requests share listDisposable, so at most one runs at a time. Every call first
 * checks that a view is attached, and detachView disposes both outstanding requests.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

import timber.log.Timber

class FavoriteSpotListPresenter(private val dataManager: DataManager) : BasePresenter<FavoriteSpotListMvpView>() {

    private var listDisposable: Disposable? = null

    private var idDisposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(listDisposable)
        RxUtil.disposeIfActive(idDisposable)
    }

    fun loadSpots() {
        checkViewAttached()
        mvpView?.hideConnectionError()
        mvpView?.showLoading()
        // A new full load cancels any list request in progress, including a pending loadMoreSpots,
        // so stale pages cannot be appended to the fresh list.
        RxUtil.disposeIfActive(listDisposable)
        listDisposable = dataManager.loadFavoriteSpots()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { list, error ->
                    mvpView?.hideLoading()

                    when (error) {
                        null -> {
                            val items = list?.items
                            // A null response, null items and an empty list all lead to the
                            // no-data state rather than an error.
                            if (list == null || items == null || items.isEmpty()) {
                                mvpView?.hideConnectionError()
                                mvpView?.showNoData()
                            } else {
                                mvpView?.hideNoData()
                                mvpView?.hideConnectionError()
                                // The total and token are passed on so the view can decide on and
                                // request further pages.
                                mvpView?.showSpots(list.total, items, list.token)
                            }
                        }
                        else -> {
                            mvpView?.hideNoData()
                            mvpView?.showConnectionError()
                            Timber.e(error)
                        }
                    }
                })
    }

    fun loadMoreSpots(limit: Int, token: String?) {
        checkViewAttached()
        // Reuses listDisposable, so detachView disposes only the most recent list request. A page
        // is not asked for again while a list request is still running.
        if (listDisposable?.isDisposed == false) return
        // Failures here are only logged; the view stays as it was, and its stub row remains for a
        // later scroll to retry.
        listDisposable = dataManager.loadFavoriteSpots(limit, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { list, error ->
                    list?.items?.let {
                        mvpView?.addSpots(it, list.token)
                    }
                    if (error != null) {
                        Timber.e(error)
                    }
                })
    }

    fun loadAdId() {
        checkViewAttached()
        idDisposable = dataManager.getAdvertisingId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { it, error ->
                    when (error) {
                        // The id goes to the view only on success; an error leaves the ad
                        // unrequested.
                        null -> mvpView?.onIdReceived(it)
                        else -> {
                            Timber.e(error)
                        }
                    }
                })
    }
}
