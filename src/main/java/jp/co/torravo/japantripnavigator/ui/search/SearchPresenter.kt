/*
 * Fetches categories and the advertising id through DataManager and pushes the results to an
 * attached SearchMvpView. Each load runs on the io scheduler and delivers its result on the
 * Android main thread, and each keeps its Disposable so that detachView can cancel it. The public
 * calls check that a view is attached first, and results are sent through the nullable mvpView.
 */
package jp.co.torravo.japantripnavigator.ui.search

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

import timber.log.Timber

/**
 * Presenter to control flow of events for search UI.
 */
class SearchPresenter(private val dataManager: DataManager) : BasePresenter<SearchMvpView>() {

    private var categoriesDisposable: Disposable? = null

    private var idDisposable: Disposable? = null

    private var adIdDisposable: Disposable? = null

    /**
     * Disposing here stops a pending result from reaching a view that has gone away.
     */
    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(categoriesDisposable)
        RxUtil.disposeIfActive(idDisposable)
        RxUtil.disposeIfActive(adIdDisposable)
    }

    fun loadCategories() {
        checkViewAttached()

        // Old categories are cleared and the spinner is shown before the request starts, so stale
        // items are not left showing during a reload.
        mvpView?.clearCategories()
        mvpView?.showLoading()

        // The request uses the code of the app language stored in preferences, not the device
        // locale.
        val locale = dataManager.preferencesHelper.appLanguage.code
        // The BiConsumer gets either a result or an error, and the spinner is hidden in both
        // cases.
        categoriesDisposable = dataManager.loadCategories(locale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { categories, throwable ->
                    mvpView?.hideLoading()

                    // A failure is logged and shown the same way as an empty result.
                    if (throwable != null) {
                        Timber.e(throwable)
                        mvpView?.showEmpty()
                    } else {
                        val items = categories.items
                        // When items is null, the empty state is shown.
                        if (items != null) {
                            if (!items.isEmpty()) {
                                mvpView?.showCategories(items)
                            } else {
                                mvpView?.showEmpty()
                            }
                        } else {
                            mvpView?.showEmpty()
                        }
                    }
                })
    }

    fun markMikoAccessed() {
        checkViewAttached()

        // Only writes the preference; nothing is loaded or shown.
        dataManager.preferencesHelper.isMikoFirstAccess = true
    }

    fun loadAdId() {
        checkViewAttached()

        adIdDisposable = dataManager.getAdvertisingId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { id, throwable ->
                    if (throwable != null) {
                        // A failed lookup is only logged, and the view is left unchanged.
                        Timber.e(throwable)
                    } else {
                        mvpView?.showId(id)
                    }
                })
    }
}
