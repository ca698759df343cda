/*
 * Holds the restaurant search filters in one process-wide singleton that screens edit and the
 * presenter reads when it builds a query. Category state (keyword, category code, selected codes)
 * and spot state (location flag, spot codes) each have their own snapshot, so edits can be undone
 * with restore or restoreSpots. reset returns every filter to its start value.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.restaurants

import jp.co.torravo.japantripnavigator.data.store.CategoryStore

object RestaurantCondition {
    private var keyword: String = ""
    var categoryCode: String = CategoryStore.StoredCategory.RESTAURANTS.code
        private set
    var selectedCodes: MutableList<String> = mutableListOf()
        private set

    var areaName: String = ""
    var searchText: String? = ""

    var spotCodes: MutableList<String> = mutableListOf()
        private set
    var locationEnabled = false

    fun reset() {
        keyword = ""
        categoryCode = CategoryStore.StoredCategory.RESTAURANTS.code
        selectedCodes = mutableListOf()
        areaName = ""
        searchText = ""
        spotCodes = mutableListOf()
        locationEnabled = false
    }

    private var savedKeyword: String = ""
    private var savedCategoryCode: String = ""
    private var savedCodes: MutableList<String> = mutableListOf()

    /**
     * Takes a snapshot only when none is held, so repeated calls keep the first state. clearBackup
     * must run before a new snapshot can be taken.
     */
    fun backup() {
        if (savedCategoryCode == "") {
            savedCategoryCode = categoryCode
            savedKeyword = keyword
            savedCodes.addAll(selectedCodes)
        }
    }

    /**
     * Copies into the existing selectedCodes list rather than replacing it, and leaves the
     * snapshot in place so the same state can be restored again.
     */
    fun restore() {
        keyword = savedKeyword
        categoryCode = savedCategoryCode
        selectedCodes.clear()
        selectedCodes.addAll(savedCodes)
    }

    fun clearBackup() {
        savedKeyword = ""
        savedCategoryCode = ""
        savedCodes.clear()
    }

    /**
     * Keeps selectedCodes free of duplicates, so each code appears once in the joined query
     * string.
     */
    fun addCode(code: String) {
        if (!selectedCodes.contains(code)) {
            selectedCodes.add(code)
        }
    }

    fun removeCode(code: String) {
        selectedCodes.remove(code)
    }

    private var savedLocationEnabled = false
    private var savedSpotCodes: MutableList<String> = mutableListOf()

    fun backupSpots() {
        savedLocationEnabled = locationEnabled
        savedSpotCodes.addAll(spotCodes)
    }

    /**
     * Unlike restore, this empties the spot snapshot after applying it.
     */
    fun restoreSpots() {
        locationEnabled = savedLocationEnabled
        spotCodes.clear()
        spotCodes.addAll(savedSpotCodes)
        savedLocationEnabled = false
        savedSpotCodes.clear()
    }
}
