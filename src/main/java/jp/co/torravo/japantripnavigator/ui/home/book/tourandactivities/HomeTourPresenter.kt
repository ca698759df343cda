/*
 * Runs tour searches and feeds the results back to the attached view. search clears the view and
 * fetches the first page with an empty token. loadNextPage fetches with a token from an earlier
 * result and appends what comes back. Both build the request from the same condition fields and
 * app language, run it on the io scheduler and deliver on the main thread. They share one
 * subscription field, which detachView disposes.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.SearchedTourItemList
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class HomeTourPresenter(private val dataManager: DataManager) : BasePresenter<HomeTourMvpView>() {

    private var subscription: Disposable? = null

    companion object {
        /**
         * Number of tours requested per call, used by both search and loadNextPage.
         */
        const val PAGE_SIZE = 10
    }

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(subscription)
    }

    fun search(condition: HomeTourCondition) {
        checkViewAttached()
        mvpView?.clearTours()
        mvpView?.showLoading()
        mvpView?.hideEmptyMessage()

        val keyword = condition.keyword
        val tourAttr = condition.conditionType.type
        // A non-empty keyword sends "2" as the area level, and an empty keyword sends an
        // empty value.
        val areaLevel = if (keyword.isEmpty()) "" else "2"
        val token = ""

        val languageCode = dataManager.preferencesHelper.appLanguage.code
        // Any earlier request is disposed before its reference is replaced, and detachView
        // disposes the one held last.
        RxUtil.disposeIfActive(subscription)
        subscription = dataManager.searchTours(languageCode, keyword, areaLevel, tourAttr, token, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<SearchedTourItemList, Throwable> { list, throwable ->
                    mvpView?.hideLoading()
                    // Loading is hidden before the result is checked, so errors and empty results
                    // both end it; on failure the view shows an error and the throwable is logged.
                    if (throwable != null) {
                        mvpView?.showError()
                        Timber.e(throwable)
                        return@BiConsumer
                    }

                    val itemList = list.items
                    // A null items list leaves the cleared view showing nothing, while a list of
                    // zero tours shows the empty message.
                    if (itemList != null) {
                        if (!itemList.isEmpty()) {
                            mvpView?.showTours(itemList, list.token)
                        } else {
                            mvpView?.showEmptyMessage()
                        }
                    }
                })
    }

    fun loadNextPage(condition: HomeTourCondition, pageToken: String) {
        checkViewAttached()
        mvpView?.hideEmptyMessage()

        val keyword = condition.keyword
        val tourAttr = condition.conditionType.type
        val areaLevel = if (keyword.isEmpty()) "" else "2"

        val languageCode = dataManager.preferencesHelper.appLanguage.code
        // pageToken goes in the argument slot that search fills with an empty token.
        subscription = dataManager.searchTours(languageCode, keyword, areaLevel, tourAttr, pageToken, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<SearchedTourItemList, Throwable> { list, throwable ->
                    mvpView?.hideLoading()
                    // Unlike search, a failed next page is only logged and shows no error, so
                    // tours already shown stay in place.
                    if (throwable != null) {
                        Timber.e(throwable)
                        return@BiConsumer
                    }

                    val itemList = list.items
                    // Null or empty pages append nothing and pass no new token to the view.
                    if (itemList != null && !itemList.isEmpty()) {
                        mvpView?.appendTours(itemList, list.token)
                    }
                })
    }

    fun markMikoAccessed() {
        checkViewAttached()
        // Only sets this preference to true; no request is made.
        dataManager.preferencesHelper.isMikoFirstAccess = true
    }
}
