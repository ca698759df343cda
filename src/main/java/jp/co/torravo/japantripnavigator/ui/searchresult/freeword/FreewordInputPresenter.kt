/*
 * Fetches suggestions and spot details for the free-word screen on the io scheduler and delivers
 * them to the attached view on the main thread. It also keeps the search history. History is
 * stored as one comma-joined string under "searchHistoryWord", newest first and capped at 30
 * words. Both requests are stored in searchDisposable, so the activity can dispose whichever one
 * is current. searchSpotSuggestions disposes the previous request before starting the next.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.freeword

import com.sysazo.components.map3.type.NTUserLocationData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Suggestion
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter

import timber.log.Timber

class FreewordInputPresenter @Inject constructor(private val dataManager: DataManager)
    : BasePresenter<FreewordInputMvpView>() {

    var searchDisposable: Disposable? = null
    var currentKeyword: String? = null
    var userLocation: NTUserLocationData? = null
    private var searchHistory: List<String> = mutableListOf()
    var suggestions: List<Suggestion>? = null

    fun getSearchHistory(): List<String> {
        (dataManager.preferencesHelper.getPreference("searchHistoryWord", "") as? String)?.let {
            val split = it.split(",")
            return split.filterNot { word -> word.isEmpty() }.toMutableList()
        }
        return mutableListOf()
    }

    fun addSearchHistory(value:String) {
        val resultList = getSearchHistory().toMutableList()

        // 既存のものは削除
        if (resultList.contains(value)) {
            resultList.remove(value)
        }

        // 先頭へ追加
        resultList.add(0, value)

        // 30件を超える場合はリストの最後を削除
        if (resultList.size > 30) {
            resultList.removeAt(resultList.size -1)
        }

        // Example: stored "b,a" plus "a" becomes ["a", "b"] and is saved as "a,b". The list always
        // holds value here, so the return is not reached.
        val resultString = if (resultList.size > 1) { resultList.joinToString(",") } else resultList.firstOrNull() ?: return
        dataManager.preferencesHelper.savePreference("searchHistoryWord", resultString)
        searchHistory = resultList
    }

     /**
     * キーワードに一致する観光地のサジェストを取得
     */
    fun searchSpotSuggestions(keyword: String) {
        checkViewAttached()

        val langCode = dataManager.preferencesHelper.appLanguage.code

        searchDisposable?.dispose()
        searchDisposable = dataManager.getSpotSuggestions(
                langCode, keyword
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            // A null or empty result leaves the previous suggestions and the shown
                            // list unchanged; errors are only logged.
                            if (!it.value.isNullOrEmpty()) {
                                suggestions = it.value
                                mvpView?.onSuggestionsLoaded(it.value)
                            }
                        },
                        Consumer { Timber.e(it) }
                )
    }

    fun loadSpotData(spotId: String) {
        checkViewAttached()

        val langCode = dataManager.preferencesHelper.appLanguage.code

        // Latitude and longitude are null until a Location event has set userLocation.
        searchDisposable = dataManager.getSpot(
                langCode, spotId, userLocation?.location?.latitude, userLocation?.location?.longitude
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { item ->
                            item?.let {
                                // A null item is ignored, and nothing is delivered while no view
                                // is attached.
                                mvpView?.onSpotItemLoaded(it)
                            }
                        },
                        Consumer { Timber.e(it) }
                )
    }

    companion object {
    }
}
