/*
 * Reads and writes the app language in preferences. After a change, it reloads areas and then
 * categories for that language before asking the view to restart. Each load fetches on the io
 * scheduler and delivers on the main thread. Both the success and the error paths end with
 * hideProgress and restartApp, so the app restarts whether or not the fetches worked. Both loads
 * write to the same disposable field, so detachView disposes whichever request was stored last.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.languageselect

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.constants.AppLanguage
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class LanguageSelectPresenter constructor(
        private val dataManager: DataManager
) : BasePresenter<LanguageSelectMvpView>() {

    private var disposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(disposable)
    }

    fun getCurrentLanguage(): AppLanguage {
        return dataManager.preferencesHelper.appLanguage
    }

    fun setCurrentLanguage(lang: AppLanguage) {
        dataManager.preferencesHelper.appLanguage = lang
    }

    fun loadAreaList() {
        checkViewAttached()

        // The code is read after setCurrentLanguage stored it, so the fetch uses the newly chosen
        // language.
        val lang = dataManager.preferencesHelper.appLanguage.code

        mvpView?.showProgress()

        disposable = dataManager.loadAreas(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { areaList ->
                            val items = areaList.items
                            // A null or empty list leaves AreaStore unchanged, but the category
                            // load still runs.
                            if (items != null) {
                                if (items.isNotEmpty()) {
                                    AreaStore.setAreas(items)
                                }
                            }
                            // The category load starts only after areas succeed, which keeps the
                            // two requests in order.
                            loadCategoryMasterList()
                        },
                        { error ->
                            Timber.e(error)
                            // If the area load fails, the category load is skipped and the app
                            // restarts.
                            mvpView?.hideProgress()
                            mvpView?.restartApp()
                        }
                )
    }

    private fun loadCategoryMasterList() {
        checkViewAttached()

        val lang = dataManager.preferencesHelper.appLanguage.code

        // This replaces the area subscription reference, so detachView now disposes this request.
        disposable = dataManager.loadCategories(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { categoryMasterList ->
                            val items = categoryMasterList.items
                            // A null or empty category list skips showCategories, so CategoryStore
                            // keeps the categories it already had.
                            if (items != null && items.isNotEmpty()) {
                                mvpView?.showCategories(items)
                            }
                            mvpView?.hideProgress()
                            mvpView?.restartApp()
                        },
                        { error ->
                            Timber.e(error)
                            // On failure the app still restarts, with whatever areas were stored
                            // above.
                            mvpView?.hideProgress()
                            mvpView?.restartApp()
                        }
                )
    }

}
