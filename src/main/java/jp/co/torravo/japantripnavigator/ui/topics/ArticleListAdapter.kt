/*
 * Shows a paged list of articles in a grid-capable RecyclerView, with a header row at position 0
 * and article cards after it. The paging adapter uses the diff callback to work out list changes,
 * matching rows by id and then comparing them with equals. Each article card is bound with its
 * title, a Glide-loaded image and a genre/area line. A tap on the card opens the article URL and
 * records an external-link event. getSpanSize lets a GridLayoutManager stretch the header across
 * the full row.
 */
package jp.co.torravo.japantripnavigator.ui.topics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Article
import jp.co.torravo.japantripnavigator.databinding.ItemHeaderArticleBinding
import jp.co.torravo.japantripnavigator.databinding.ItemListArticleBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.IntentUtil
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class ArticleListAdapter(val context: Context) : PagedListAdapter<Article, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_ARTICLE = 2

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Article>() {
            // Rows count as the same item when ids match, so a changed article keeps its row and
            // is only rebound.
            override fun areItemsTheSame(old: Article, new: Article) = old.id == new.id

            // Relies on Article equality to decide whether a rebind is needed.
            override fun areContentsTheSame(old: Article, new: Article) = old == new
        }
    }

    inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rootView: View = itemView
        val binding: ItemListArticleBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemListArticleBinding
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rootView: View = itemView
        private val binding: ItemHeaderArticleBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemHeaderArticleBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_header_article, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_article, parent, false)
            ArticleViewHolder(view)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ArticleViewHolder -> {
                // A paged list may hold a null placeholder for a row not yet loaded; binding is
                // skipped until the real item arrives.
                val article = getItem(position) ?: return
                // data binding variable id of the article
                holder.binding.setVariable(1, article)
                holder.binding.executePendingBindings()
                holder.binding.articleTitle.text = article.title
                CustomGlideApp.with(context)
                    .load(article.imageUrl)
                    .placeholder(R.drawable.loading_img)
                    .into(holder.binding.articleImage)
                // The separator appears only when both parts are non-empty, e.g. genre "Food" and
                // area "Tokyo" give "Food | Tokyo", while an empty area gives just "Food".
                holder.binding.articleDescription.text =
                        "${article.genreName}${if (!article.genreName.isNullOrEmpty() && !article.areaName.isNullOrEmpty()) " | " else ""}${article.areaName}"
                holder.binding.articleCard.setOnClickListener {
                    article.articleUrl?.let {
                        // Nothing happens on tap when the article has no URL; the analytics event
                        // is sent only when the context is a BaseActivity.
                        context.startActivity(IntentUtil.createUrlIntent(it))
                        (context as? BaseActivity)?.analyticsHelper?.trackExternalLink(
                                AdobeAnalyticsPages.TOPIC_TOP.pageId, it, URL(it).host)
                    }
                }
            }
        }

    }

    /**
     * Only the first position is treated as the header; every other position is an article card.
     */
    override fun getItemViewType(position: Int) = if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ARTICLE

    /**
     * The header takes spanPos spans, so with 2 spans it fills the row, while articles take 1
     * each.
     */
    fun getSpanSize(position: Int, spanPos: Int) = if (position == 0) spanPos else 1
}
