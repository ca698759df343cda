/*
 * search resets the view and fetches the first page, and loadMore fetches a later page at a
 * caller-given offset and appends it. Both first read the last known location, and the spot
 * request starts from that lookup's success callback on the main thread. The location is passed as
 * coordinates only when neither value is exactly 0.0. The two disposables are shared by both
 * methods and released in detachView.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

/**
 * Loads spot search results in pages of PAGE_SIZE, and adds the last known location to the request when
 * there is one.
 */
class SearchPlanSpotPresenter(private val dataManager: DataManager) :
    BasePresenter<SearchPlanSpotMvpView>() {

    /**
     * Current spot request; search and loadMore both reassign it, and detachView disposes it.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Current last-location lookup, shared the same way as searchDisposable.
     */
    private var locationDisposable: Disposable? = null

    /**
     * Disposing both subscriptions after detaching stops pending requests from delivering
     * callbacks for this screen.
     */
    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(searchDisposable)
        RxUtil.disposeIfActive(locationDisposable)
    }

    /**
     * Starts a new result list from offset 0. All filter arguments are passed to searchSpots
     * unchanged, and results are always ordered by SpotSearchCondition.distanceOrder.
     */
    fun search(
        category: String,
        area: String,
        keyword: String,
        serviceProvides: String,
        hotelType: String,
        hotelGrades: String?,
        budgetLevels: String?
    ) {
        checkViewAttached()

        // The view is emptied and set to loading before any request starts, so results from an
        // earlier search are not shown while the new one runs.
        mvpView?.hideEmptyView()
        mvpView?.clearSpots()
        mvpView?.showLoading()

        // Cancels any earlier search or lookup so its results cannot arrive after this list was
        // cleared.
        RxUtil.disposeIfActive(searchDisposable)
        RxUtil.disposeIfActive(locationDisposable)
        // The lookup runs on the io scheduler, and its success callback runs on the main thread,
        // where it starts the nested spot request stored in searchDisposable.
        locationDisposable = dataManager.getLastLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(Consumer { lastLocationMySpot ->
                val lang = dataManager.preferencesHelper.appLanguage.code

                // A coordinate of exactly 0.0 on either axis counts as no location, so (35.68,
                // 0.0) takes the else branch and sends null coordinates.
                if (lastLocationMySpot != null && lastLocationMySpot.first != 0.0 && lastLocationMySpot.second != 0.0) {
                    // Offset 0 with PAGE_SIZE 10 asks for the first ten results, sorted by
                    // distance from the last location.
                    searchDisposable = dataManager.searchSpots(
                        lang,
                        category,
                        area,
                        keyword,
                        serviceProvides,
                        hotelType,
                        hotelGrades,
                        null,
                        null,
                        lastLocationMySpot.first,
                        lastLocationMySpot.second,
                        SpotSearchCondition.distanceOrder,
                        budgetLevels,
                        false,
                        PAGE_SIZE,
                        0
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { data ->
                                mvpView?.hideLoading()
                                // When spots is null, only hideLoading has run, so neither the
                                // list nor the empty view is shown.
                                data.spots?.let {
                                    if (it.isNotEmpty()) {
                                        mvpView?.hideEmptyView()
                                        mvpView?.hideLoading()
                                        mvpView?.showSpots(it)
                                    } else {
                                        mvpView?.showEmptyView()
                                    }
                                }
                            },
                            Consumer { throwable ->
                                Timber.e(throwable)
                                // A failed request is logged, and the view switches from loading
                                // to its error state.
                                mvpView?.hideLoading()
                                mvpView?.showError()
                            }
                        )
                } else {
                    // Same request as above but without coordinates.
                    searchDisposable = dataManager.searchSpots(
                        lang,
                        category,
                        area,
                        keyword,
                        serviceProvides,
                        hotelType,
                        hotelGrades,
                        null,
                        null,
                        null,
                        null,
                        SpotSearchCondition.distanceOrder,
                        budgetLevels,
                        false,
                        PAGE_SIZE,
                        0
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { data ->
                                mvpView?.hideLoading()
                                data.spots?.let {
                                    if (it.isNotEmpty()) {
                                        mvpView?.hideEmptyView()
                                        mvpView?.hideLoading()
                                        mvpView?.showSpots(it)
                                    } else {
                                        mvpView?.showEmptyView()
                                    }
                                }
                            },
                            Consumer { throwable ->
                                Timber.e(throwable)
                                mvpView?.hideLoading()
                                mvpView?.showError()
                            }
                        )
                }
            }).doOnError(Consumer { throwable ->
                mvpView?.hideLoading()
                // A failed location lookup also ends loading with the error state. The final
                // subscribe only logs that error, since all work happens in doOnSuccess.
                mvpView?.showError()
            }).subscribe({ }, { throwable -> Timber.e(throwable) })
    }

    /**
     * Unlike search, this leaves the current list and loading state alone and only appends. The
     * offset comes from the caller; for example, after 20 shown items an offset of 20 asks for
     * items 21 to 30.
     */
    fun loadMore(
        category: String,
        area: String,
        keyword: String,
        serviceProvides: String,
        hotelType: String,
        hotelGrades: String?,
        budgetLevels: String?,
        offset: Int
    ) {
        checkViewAttached()
        locationDisposable = dataManager.getLastLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(Consumer { lastLocationMySpot ->
                val lang = dataManager.preferencesHelper.appLanguage.code

                // Same location rule as in search: a 0.0 value on either axis sends no
                // coordinates.
                if (lastLocationMySpot != null && lastLocationMySpot.first != 0.0 && lastLocationMySpot.second != 0.0) {
                    searchDisposable = dataManager.searchSpots(
                        lang,
                        category,
                        area,
                        keyword,
                        serviceProvides,
                        hotelType,
                        hotelGrades,
                        null,
                        null,
                        lastLocationMySpot.first,
                        lastLocationMySpot.second,
                        SpotSearchCondition.distanceOrder,
                        budgetLevels,
                        false,
                        PAGE_SIZE,
                        offset
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { data ->
                                data.spots?.let {
                                    if (it.isNotEmpty()) {
                                        // New spots go after those already shown.
                                        mvpView?.appendSpots(it)
                                        mvpView?.hideEmptyView()
                                    } else {
                                        // 追加分が無い場合は読み込み終了を通知する。
                                        mvpView?.showLoadMoreEnd()
                                    }
                                }
                            },
                            Consumer { throwable ->
                                mvpView?.showLoadMoreEnd()
                                // A failed page is reported through showLoadMoreEnd, the same as
                                // an empty page, rather than showError.
                                Timber.e(throwable)
                            }
                        )
                } else {
                    searchDisposable = dataManager.searchSpots(
                        lang,
                        category,
                        area,
                        keyword,
                        serviceProvides,
                        hotelType,
                        hotelGrades,
                        null,
                        null,
                        null,
                        null,
                        SpotSearchCondition.distanceOrder,
                        budgetLevels,
                        false,
                        PAGE_SIZE,
                        offset
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { data ->
                                data.spots?.let {
                                    if (it.isNotEmpty()) {
                                        mvpView?.appendSpots(it)
                                        mvpView?.hideEmptyView()
                                    } else {
                                        // 追加分が無い場合は読み込み終了を通知する。
                                        mvpView?.showLoadMoreEnd()
                                    }
                                }
                            },
                            Consumer { throwable ->
                                mvpView?.showLoadMoreEnd()
                                Timber.e(throwable)
                            }
                        )
                }
            }).subscribe({ }, { throwable ->
                mvpView?.showLoadMoreEnd()
                // A failed location lookup likewise ends loading more, and is logged.
                Timber.e(throwable)
            })
    }

    companion object {
        /**
         * Every request in search and loadMore asks for at most 10 spots.
         */
        private const val PAGE_SIZE = 10
    }
}
