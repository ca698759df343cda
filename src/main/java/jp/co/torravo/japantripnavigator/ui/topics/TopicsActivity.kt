/*
 * Screen that lists topic articles in a two-column grid with area and topic filters. onCreate
 * injects and attaches the presenter, wires the filter buttons to open selection screens for a
 * result, resets the shared search condition and starts the first load. Results are dispatched by
 * request code to the annotated handlers, which update the button labels and reload. The presenter
 * reports back through showArticles, showEmpty, showError and showLoading.
 */
package jp.co.torravo.japantripnavigator.ui.topics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Article
import jp.co.torravo.japantripnavigator.databinding.ActivityTopicsBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaActivity
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class TopicsActivity : BaseActivity(), TopicsMvpView {

    @Inject
    lateinit var presenter: TopicsPresenter
    lateinit var listAdapter: ArticleListAdapter
    private lateinit var binding: ActivityTopicsBinding

    companion object {
        fun createIntent(context: Context) = Intent(context, TopicsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_topics)
        // Injection must come before attachView, because presenter is a lateinit filled by the
        // component.
        activityComponent.inject(this)
        presenter.attachView(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.topics_title)
        // The language is set before loadArticles below so that the first request uses it.
        presenter.lang = JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.code
        binding.articleConditionArea.setOnClickListener {
            // Request code 101 routes the result to reloadArea.
            startActivityForResult(SelectAreaActivity.createIntent(this, "ARTICLE"), 101)
        }
        binding.articleConditionType.setOnClickListener {
            // Request code 100 routes the result to reloadCondition.
            startActivityForResult(TopicsConditionActivity.createIntent(this), 100)
        }

        // ArticleSearchCondition is a singleton, so without this reset filters from an earlier
        // visit would carry into the first load.
        ArticleSearchCondition.reset()
        loadArticles()
        binding.miko.root.setOnClickListener {
            presenter.markMikoAccessed()
            // After the presenter marks the chat as accessed, the bubble switches to the guide
            // text before the chat screen opens.
            binding.miko.mikoMessageText.text = getString(R.string.chat_guideText)
            startActivity(ChatActivity.createIntent(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Calls whichever @OnActivityResult method matches the request code.
        ActivityResult
                .onResult(requestCode, resultCode, data)
                .into(this)

        // The filter event is tracked for every result, including cancelled ones.
        analyticsHelper?.trackTopicFilter()
    }

    @OnActivityResult(requestCode = 100)
    fun reloadCondition(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The raw type value goes into the shared condition for the query, while the label is
            // only displayed.
            val type = data?.getStringExtra("TYPE_PARAM")
            val label = data?.getStringExtra("TYPE_LABEL")
            binding.articleConditionType.text = label
            ArticleSearchCondition.type = type
            loadArticles()
        }
    }

    @OnActivityResult(requestCode = 101)
    fun reloadArea(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            // The area is read from the shared condition rather than the result intent; a null or
            // empty name restores the placeholder text.
            binding.articleConditionArea.text = if (ArticleSearchCondition.areaName.isNullOrEmpty()) getString(R.string.article_select_area) else ArticleSearchCondition.areaName
            loadArticles()
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper?.trackTopicTop()
    }

    private fun loadArticles() {

        // Each load builds a fresh adapter, dropping the previous paged list, and rebuilds the
        // span lookup so that it calls the new adapter.
        listAdapter = ArticleListAdapter(this)
        binding.articleRecycler.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With 2 spans the header at position 0 spans the full row and each article takes
                // one column.
                override fun getSpanSize(position: Int) = listAdapter.getSpanSize(position, 2)
            }
        }
        binding.articleRecycler.adapter = listAdapter
        // Null filters are sent as empty strings, so a reset condition queries with no type or
        // area.
        presenter.createPagedList(ArticleSearchCondition.type ?: "", ArticleSearchCondition.areaCode ?: "")
        presenter.loadArticles()
    }

    override fun showArticles(list: PagedList<Article>) {
        binding.noData.noDataLayout.visibility = View.GONE
        binding.connectionError.errorLayout.visibility = View.GONE

        showLoading(false)
        // An empty list is not submitted, so the new adapter stays empty.
        if (!list.isEmpty()) {
            listAdapter.submitList(list)
        }
    }

    override fun showEmpty() {
        binding.noData.noDataLayout.visibility = View.VISIBLE
        binding.noData.noDataButton.visibility = View.GONE
        binding.noData.noDataText.text = getString(R.string.topic_no_data)
    }

    override fun showError() {
        binding.connectionError.errorLayout.visibility = View.VISIBLE
        // Retry rebuilds the adapter and reloads with the current conditions; the error layout
        // stays visible until showArticles hides it.
        binding.connectionError.retryButton.setOnClickListener { loadArticles() }
    }

    override fun showLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
