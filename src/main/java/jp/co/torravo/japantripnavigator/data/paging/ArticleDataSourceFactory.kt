/*
 * Gives the paging library an ArticleDataSource for one language, genre and area. The source is
 * built once when the factory is constructed, and create() returns that same instance on every
 * call.
 */
package jp.co.torravo.japantripnavigator.data.paging

import androidx.paging.DataSource

import io.reactivex.Observer

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Article

class ArticleDataSourceFactory(lang: String, genre: String?, areaCode: String?, dataManager: DataManager, networkStateObserver: Observer<Boolean>) : DataSource.Factory<Int, Article>() {
    private val dataSource: ArticleDataSource = ArticleDataSource(lang, genre, areaCode, dataManager, networkStateObserver)

    override fun create(): DataSource<Int, Article> {

        return dataSource
    }
}
