/*
 * Loads the book screen's recommended tours and its category list from DataManager on an IO thread
 * and delivers the results to the attached view on the main thread. Each load first calls
 * checkViewAttached, then writes view updates through the nullable mvpView, so updates are skipped
 * when no view is set. Each method keeps its subscription in its own field, and a repeat call
 * overwrites that field.
 */
package jp.co.torravo.japantripnavigator.ui.home.book

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.constants.LargeCategory
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import timber.log.Timber

class BookPresenter constructor(private val dataManager: DataManager) : BasePresenter<BookMvpView>() {

    private var planDisposable: Disposable? = null
    private var categoryDisposable: Disposable? = null

    fun planRecommendation() {
        checkViewAttached()

        // Progress is shown and any old connection error is hidden before the request starts; on
        // success both are hidden again.
        planDisposable = dataManager.getRecommendationSpots()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    mvpView?.setProgressVisible(true)
                    mvpView?.setConnectionErrorVisible(false)
                }
                .subscribe({ response ->
                    mvpView?.setProgressVisible(false)
                    mvpView?.setConnectionErrorVisible(false)

                    // The first tour of each spot outside food and drink, at most ten
                    val tours = response.spots
                            ?.asSequence()
                            ?.filter { it.tours?.firstOrNull() != null }
                            ?.filter {
                                // A spot with no category or large category falls back to code 0,
                                // which is resolved through findByCode like any other code.
                                val code = it.categories?.firstOrNull()?.large?.code ?: 0
                                LargeCategory.findByCode(code).code != LargeCategory.FOOD_AND_DRINK.code
                            }
                            ?.mapNotNull { it.tours?.firstOrNull() }
                            ?.take(10)
                            ?.toList()
                    // This is null when the response has no spots list, and then the
                    // recommendation section is hidden just as for an empty result.
                    if (tours.isNullOrEmpty()) {
                        mvpView?.setRecommendationVisible(false)
                    } else {
                        mvpView?.setRecommendationVisible(true)
                        mvpView?.showRecommendationTours(tours)
                    }

                }, {
                    // On failure, recommendation visibility is left as it was and only the
                    // connection error is shown.
                    Timber.e(it)
                    mvpView?.setProgressVisible(false)
                    mvpView?.setConnectionErrorVisible(true)
                })

    }


    fun loadCategoryMasterList() {
        checkViewAttached()
        // The category list is requested in the app language stored in preferences.
        val language = dataManager.preferencesHelper.appLanguage.code
        categoryDisposable = dataManager.loadCategories(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val items = response.items
                    // For a null or empty list, or on error, the view gets no call, and no
                    // progress or error state is shown.
                    if (!items.isNullOrEmpty()) {
                        mvpView?.showCategories(items)
                    }
                }, { Timber.e(it) })
    }

}
