/*
 * Loads the category list for the app's language through DataManager on the io scheduler and hands
 * it to the attached view on the main thread. Errors are only logged. The subscription is disposed
 * when the view detaches.
 */
package jp.co.torravo.japantripnavigator.ui.selectcategory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.CategoryList
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

import timber.log.Timber

class SelectCategoryPresenter(private val dataManager: DataManager) : BasePresenter<SelectCategoryMvpView>() {

    private var disposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(disposable)
    }

    fun loadCategories() {
        // A view must be attached before loading starts.
        checkViewAttached()
        val language = dataManager.preferencesHelper.appLanguage.code
        disposable = dataManager.loadCategories(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<CategoryList, Throwable> { categoryList, error ->
                    if (error != null) {
                        // The error is logged only, so the view is not told that loading failed.
                        Timber.e(error)
                    } else {
                        // A null items list shows nothing, and results are dropped once the view
                        // is gone.
                        categoryList.items?.let { mvpView?.showCategories(it) }
                    }
                })
    }
}
