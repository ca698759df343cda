/*
 * Groupie row that shows either a history word or a suggestion's name in item_freeword_list and
 * passes taps to a FreewordListItemListener. A tap on a history word calls onHistoryWordClick with
 * the word; a tap on a suggestion calls onSuggestionClick with the suggestion id.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.freeword.items

import com.xwray.groupie.databinding.BindableItem

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Suggestion
import jp.co.torravo.japantripnavigator.databinding.ItemFreewordListBinding

class FreewordListItem(
    private val suggestion: Suggestion? = null,
    private val historyWord: String? = null,
    private val listener: FreewordListItemListener
) : BindableItem<ItemFreewordListBinding>() {

    override fun bind(viewBinding: ItemFreewordListBinding, position: Int) {
        // With neither value the row is left unbound, so the view keeps whatever text and click
        // listener it had before.
        if (suggestion == null && historyWord == null) {
            return
        }
        // If both values are given, the history word wins; the suggestion is used only when
        // historyWord is null.
        if (historyWord != null) {
            viewBinding.name.text = historyWord
            viewBinding.rootLayout.setOnClickListener {
                listener.onHistoryWordClick(historyWord)
            }
        } else if (suggestion != null) {
            viewBinding.name.text = suggestion.name
            viewBinding.rootLayout.setOnClickListener {
                listener.onSuggestionClick(suggestion.id)
            }
        }
    }

    override fun getLayout() = R.layout.item_freeword_list
}
