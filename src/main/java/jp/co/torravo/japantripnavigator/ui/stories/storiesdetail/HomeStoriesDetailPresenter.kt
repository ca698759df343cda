/*
 * Fetches data for the stories detail screen. It searches spots by one key/value SearchParam,
 * loads one spot's detail, and reads or sets a stored flag that decides whether a message is
 * shown. Both requests run on the IO scheduler and report to the attached view on the main thread.
 * Each request keeps its Disposable in its own field so that detachView can dispose both. A view
 * must be attached first, because all four request and preference methods start with
 * checkViewAttached.
 */
package jp.co.torravo.japantripnavigator.ui.stories.storiesdetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.SearchParam
import jp.co.torravo.japantripnavigator.data.model.SearchedSpotList
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

import timber.log.Timber

class HomeStoriesDetailPresenter(private val dataManager: DataManager) : BasePresenter<HomeStoriesDetailMvpView>() {
    /**
     * Holds only the most recent searchSpots request, and detachView disposes whatever is stored
     * here.
     */
    private var subscription: Disposable? = null
    private var spotSubscription: Disposable? = null
    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(subscription)
        RxUtil.disposeIfActive(spotSubscription)
    }

    fun searchSpots(param: SearchParam) {
        checkViewAttached()
        val langCode = dataManager.preferencesHelper.appLanguage.code
        val params = mutableMapOf<String, String>()
        params[param.key] = param.value
        subscription = dataManager.searchSpots(langCode, null, params, null, null, null, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ searchedSpotList: SearchedSpotList?, error: Throwable? ->
                    if (error != null) {
                        Timber.e(error)
                        mvpView?.hideSpotsOfThisStories()
                    } else {
                        // A null result, a null spot list and an empty one all hide the section,
                        // just as an error does. So spots are shown only when at least one exists.
                        if (searchedSpotList != null && searchedSpotList.spots != null && searchedSpotList.spots.isNotEmpty()) mvpView?.showSpots(searchedSpotList.spots) else mvpView?.hideSpotsOfThisStories()
                    }
                })
    }

    fun loadSpot(spotId: String) {
        checkViewAttached()
        mvpView?.showProgress()
        val langCode = dataManager.preferencesHelper.appLanguage.code
        // showProgress runs before subscribing, and the callback hides it first so the spinner
        // goes away on success and on error alike.
        spotSubscription = dataManager.getSpot(langCode, spotId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ spot: SpotItem?, error: Throwable? ->
            mvpView?.hideProgress()
            if (error != null) {
                mvpView?.showErrorToast()
                Timber.e(error)
            } else {
                // A null spot with no error counts as a failure and shows the same toast.
                if (spot != null) mvpView?.showSpotDetail(spot) else mvpView?.showErrorToast()
            }
        })
    }

    fun checkMikoFirstAccess() {
        checkViewAttached()
        // The message keeps appearing on each call until markMikoAccessed sets the flag.
        if (!dataManager.preferencesHelper.isMikoFirstAccess) mvpView?.showMikoMessage()
    }

    fun markMikoAccessed() {
        checkViewAttached()
        dataManager.preferencesHelper.isMikoFirstAccess = true
    }
}
