/*
 * Callbacks a freeword row uses to report taps, passing either the suggestion id or the word.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.freeword.items

interface FreewordListItemListener {
    fun onSuggestionClick(suggestionId: String)
    fun onHistoryWordClick(word: String)
}
