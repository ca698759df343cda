/*
 * Callbacks through which the topics presenter pushes paged articles, loading state, an empty
 * result or an error to the view.
 */
package jp.co.torravo.japantripnavigator.ui.topics

import androidx.paging.PagedList
import jp.co.torravo.japantripnavigator.data.model.Article
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface TopicsMvpView : MvpView {
    fun showArticles(articleList : PagedList<Article>)
    fun showLoading(isLoading : Boolean)
    fun showEmpty()
    fun showError()
}
