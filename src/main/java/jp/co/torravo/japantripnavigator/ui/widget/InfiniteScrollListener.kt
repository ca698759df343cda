package jp.co.torravo.japantripnavigator.ui.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the last visible item comes within [VISIBLE_THRESHOLD] of the end of
 * the list. Scrolling back up asks for nothing; callers keep their own flag against repeated
 * requests while a page is loading.
 */
class InfiniteScrollListener(
        private val layoutManager: LinearLayoutManager,
        private val loadMore: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy < 0) return
        val itemCount = layoutManager.itemCount
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - VISIBLE_THRESHOLD) {
            loadMore()
        }
    }

    companion object {
        private const val VISIBLE_THRESHOLD = 3
    }
}
