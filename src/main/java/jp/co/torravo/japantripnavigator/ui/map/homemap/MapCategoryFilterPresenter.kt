/*
 * Loads categories for the app's current language on an IO thread and reports the result to the
 * attached view on the main thread. The view triggers each load, both initially and on retry.
 */
package jp.co.torravo.japantripnavigator.ui.map.homemap

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class MapCategoryFilterPresenter @Inject constructor(
        private val dataManager: DataManager
) : BasePresenter<MapCategoryFilterMvpView>() {
    /**
     * Holds the latest load so that detachView can cancel it.
     */
    private var disposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(disposable)
    }

    fun loadCategories() {
        checkViewAttached()
        // Each attempt, including a retry, first clears any earlier error and then shows progress.
        mvpView?.hideConnectionError()
        mvpView?.showProgress()

        val language = dataManager.preferencesHelper.appLanguage.code

        disposable = dataManager.loadCategories(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ categoryList, t ->
                    mvpView?.hideProgress()
                    if (t != null) {
                        Timber.e(t)
                        mvpView?.showConnectionError()
                    } else {
                        // Null items leave the screen with neither a list nor an error; an empty
                        // list is shown as a connection error.
                        categoryList.items?.let {
                            if (it.isNotEmpty()) {
                                mvpView?.showCategories(it)
                            } else {
                                mvpView?.showConnectionError()
                            }
                        }
                    }
                })
    }
}
