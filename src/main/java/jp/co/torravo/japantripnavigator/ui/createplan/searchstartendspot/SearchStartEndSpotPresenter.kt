/*
 * Searches spots for a keyword in each StartEndSpotTag category at once, merges the results and
 * pushes them to the attached view. loadStartSpotList clears the view and shows progress, builds
 * one search per tag, then zips the three searches on the IO scheduler and handles the result on
 * the main thread. Only one search subscription is kept: a new load disposes the previous one, and
 * detachView disposes it too. The start flag is only stored and returned for callers; the search
 * does not read it.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.SearchedSpotList
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class SearchStartEndSpotPresenter(
        private val dataManager: DataManager
) : BasePresenter<SearchStartEndSpotMvpView>() {

    /**
     * The subscription of the latest zipped search.
     */
    private var disposable: Disposable? = null
    var isFirstLoad: Boolean = true
    private var start = true

    fun setStart(start: Boolean) {
        this.start = start
    }

    fun isStart() = start


    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(disposable)
    }

    fun loadStartSpotList(keyword: String) {
        mvpView?.clearSpots()
        mvpView?.hideNoData()
        mvpView?.showProgress()
        val languageCode = dataManager.preferencesHelper.appLanguage.code
        var map = mutableMapOf<String, Single<SearchedSpotList>>()
        // One request per tag, each with the same keyword and language, the values 20 and 0, and
        // the tag's query category as the last argument.
        for (searchTag in StartEndSpotTag.values()) {
            var searchSpot = dataManager.searchSpots(languageCode, "", "", keyword,
                    null, null, null, null, null, null, null, null, null,
                    false, 20, 0, searchTag.queryCategory)
            map.put(searchTag.queryCategory, searchSpot)
        }

        // Dropping a pending earlier search keeps its late result from overwriting the view after
        // a newer keyword.
        RxUtil.disposeIfActive(disposable)
        // zip emits only after all three searches succeed; if any one fails, the error handler
        // runs and no partial list is shown.
        disposable = Single.zip(
                map[StartEndSpotTag.STATION.queryCategory],
                map[StartEndSpotTag.AIRPORT.queryCategory],
                map[StartEndSpotTag.HOTEL.queryCategory],
                Function3<SearchedSpotList, SearchedSpotList,  SearchedSpotList, List<SearchedSpotList>>
                { t1, t2, t3 -> listOf(t1, t2, t3) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            mvpView?.hideProgress()
                            val spotList: MutableList<Spot> = mutableListOf<Spot>()
                            // Merges in STATION, AIRPORT, HOTEL order and skips null spot lists;
                            // for example 2 stations, a null airport list and 1 hotel give 3
                            // spots.
                            for(fromSearch in result) {
                                val spots = fromSearch.spots
                                if (spots != null) {
                                    for(spot in spots) {
                                        spotList.add(spot)
                                    }
                                }
                            }
                            val spotItems = dataManager.toSpotItems(spotList)
                            // The check runs on the converted items, so an empty conversion shows
                            // no-data.
                            if (spotItems.isNotEmpty()) {
                                mvpView?.showSpots(spotItems)
                            } else {
                                mvpView?.showNoData()
                            }
                        },
                        { e ->
                            Timber.e(e)
                            mvpView?.hideProgress()
                            // After a failure the list is cleared so earlier results are not left
                            // beside the connection error.
                            mvpView?.clearSpots()
                            mvpView?.showConnectionError()
                        })
    }
}
