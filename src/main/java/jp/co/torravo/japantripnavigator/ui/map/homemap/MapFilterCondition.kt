/*
 * Keeps one process-wide map from category code strings to a selected flag, shared with the filter
 * dialog. Every accessor lazily builds the map from CategoryStore with all flags false. So the
 * first call made after the store is filled decides which codes start in the map.
 */
package jp.co.torravo.japantripnavigator.ui.map.homemap

import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.store.CategoryStore

object MapFilterCondition {
    private var selectedStates: MutableMap<String, Boolean>? = null

    /**
     * Replaces the map and discards earlier choices; a null code is keyed as an empty string, and
     * repeated codes collapse into one entry.
     */
    fun resetStates() {
        selectedStates = mutableMapOf()

        for (category: Category in CategoryStore.getCategories()) {
            selectedStates?.let {
                it[category.code?.toString() ?: ""] = false
            }
        }
    }

    fun isCategorySelected(categoryCode: String): Boolean {
        if (selectedStates == null) {
            resetStates()
            // The freshly reset map marks every category unselected.
            return false
        }
        // A code missing from the map counts as unselected.
        return selectedStates!!.entries.firstOrNull() { categoryCode == it.key }?.let {
            return it.value
         } ?: run {
            return false
        }
    }

    fun setCategorySelected(categoryCode: String, selected: Boolean) {
        if (selectedStates == null) {
            resetStates()
        }
        selectedStates?.let {
            // Adds the code if it was not yet in the map.
            it[categoryCode] = selected
        }
    }

    /**
     * Builds a dot-terminated list in map insertion order; for example, "1"=true, "0"=true,
     * "3"=true gives "1.3.", and nothing selected gives an empty string.
     */
    fun joinSelectedCodes(): String {
        if (selectedStates == null) {
            resetStates()
        }
        var result: String = ""
        selectedStates?.let { states ->
            for (entry in states) {
                val code = entry.key
                if (entry.value && code != "0") { // code="0"は除外
                    result += code +"."
                }
            }
        }
        return result
    }

    fun isNoneSelected(): Boolean {
        if (selectedStates == null) {
            resetStates()
        }
        selectedStates?.let { states ->
            for (entry in states) {
                if (entry.value) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns the live map itself, so writes by callers change the shared state; it is null until
     * another accessor has run.
     */
    fun getSelectedStates() = selectedStates
}
