/*
 * Loads articles for a positional paged list, calling DataManager.getArticle synchronously with
 * the language, area code and genre. loadInitial fetches from offset 0 and inserts a blank Article
 * at the front. loadRange asks for startPosition minus one so that later pages line up with that
 * extra item. Around each loadRange request, the observer gets true before and false after.
 */
package jp.co.torravo.japantripnavigator.data.paging

import androidx.paging.PositionalDataSource

import io.reactivex.Observer

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Article

class ArticleDataSource(private val lang: String, private val genre: String?, private val areaCode: String?, private val dataManager: DataManager, private val netWorkStateObserver: Observer<Boolean>) : PositionalDataSource<Article>() {
    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Article>) {
        try {
            netWorkStateObserver.onNext(true)
            // The initial page starts with a placeholder item, so positions are shifted by one
            val res = dataManager.getArticle(lang, params.startPosition -1, areaCode, genre).execute()
            val result = res.body()?.result
            if (result != null && result.isNotEmpty()) {
                callback.onResult(result)
            } else
                callback.onResult(listOf())
            netWorkStateObserver.onNext(false)
        } catch (e: Exception) {
            // Any exception from the request or from parsing ends in an empty page, and the
            // network flag is still cleared.
            callback.onResult(listOf())
            netWorkStateObserver.onNext(false)
        }
    }

    /**
     * This has no try/catch, so an exception from execute() leaves loadInitial. A null or empty
     * body reports an empty list with position 0 and total count 0.
     */
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Article>) {

        val res = dataManager.getArticle(lang, 0, areaCode, genre).execute()
        val mutableList = res.body()?.result?.toMutableList()
        if (mutableList != null && mutableList.isNotEmpty()) {
            // Example: 20 fetched articles become 21 items, with the blank at position 0 and the
            // first article at position 1.
            mutableList.add(0, Article(null, null, null, null, null, null))
            callback.onResult(mutableList, params.requestedStartPosition)
        } else {
            callback.onResult(listOf(), 0, 0)
        }

    }

}
