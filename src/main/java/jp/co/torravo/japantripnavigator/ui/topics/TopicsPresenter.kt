/*
 * Builds an Rx stream of paged article lists for a language, genre and area, and sends each list,
 * or an empty or error state, to the attached TopicsMvpView. Callers set lang, then call
 * createPagedList, then loadArticles, because each step reads a lateinit property that the step
 * before it sets. The shared observer is handed to the data source factory, which reports loading
 * flags through it, and it reposts each flag to the main thread.
 */
package jp.co.torravo.japantripnavigator.ui.topics

import android.os.Handler
import android.os.Looper
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Article
import jp.co.torravo.japantripnavigator.data.paging.ArticleDataSourceFactory
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter

class TopicsPresenter constructor(private val dataManager: DataManager) : BasePresenter<TopicsMvpView>() {
    
    private var disposable : Disposable? = null
    lateinit var lang : String
    /**
     * Every callback posts to the main looper so that the view is only touched on the main thread,
     * whatever thread calls the observer. Completion and error both clear the loading indicator.
     */
    private val observer = object : Observer<Boolean> {
        override fun onComplete() {
            Handler(Looper.getMainLooper()).post{
                mvpView?.showLoading(false)
            }
        }

        override fun onSubscribe(d: Disposable) { }

        override fun onNext(t: Boolean) {
            setLoading(t)
        }

        override fun onError(e: Throwable) {
            Handler(Looper.getMainLooper()).post {
                mvpView?.showLoading(false)
            }
        }

        private fun setLoading(loading : Boolean) {
            Handler(Looper.getMainLooper()).post {
                mvpView?.showLoading(loading)
            }
        }
    }

    lateinit var pagedArticleList: Observable<PagedList<Article>>

    fun createPagedList(genre: String, areaCode: String) {
        // Pages hold 12 items, and the next page is requested when the user is within 12 items of
        // the end. Placeholders are off, so the list size counts only items that have loaded.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(12)
            .setPrefetchDistance(12)
            .setEnablePlaceholders(false)
            .build()
        val sourceFactory = ArticleDataSourceFactory(lang, genre, areaCode, dataManager, observer)

        pagedArticleList = RxPagedListBuilder(sourceFactory, pagedListConfig).buildObservable()
    }

    fun loadArticles() {
        // Any earlier subscription is disposed first, so a reload does not leave two streams
        // updating the view.
        disposable?.dispose()
        disposable = pagedArticleList.doOnSubscribe{ mvpView?.showLoading(true) }.subscribeBy(
                onError = { e ->
                    mvpView?.showLoading(false)
                    mvpView?.showError()
                },
                onNext = { topics ->
                    when {
                        (topics.size != 0) -> {
                            mvpView?.showArticles(topics)
                        }
                        else -> {
                            mvpView?.showEmpty()
                            mvpView?.showLoading(false)
                        }
                    }
                }
        )
    }

    fun markMikoAccessed() {
        // Checks that a view is attached before storing the miko-accessed flag in preferences.
        checkViewAttached()
        dataManager.preferencesHelper.isMikoFirstAccess = true
    }
}
