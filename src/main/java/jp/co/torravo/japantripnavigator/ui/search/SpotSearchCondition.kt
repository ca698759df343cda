/*
 * Holds one process-wide search condition as mutable fields on a Kotlin object, so every screen
 * that reads it sees the same values. Primary and secondary selections each have a label, an id
 * and a list of ids, plus saved* copies. save*State copies the live values into the saved ones,
 * restore*State copies them back, and clearSaved*State empties the saved copies. saveAllState and
 * restoreAllState do the same for distanceOrder and the hotel grade and budget level ids.
 * restoreAllState also empties the saved copies afterwards. Saved lists are appended to rather
 * than replaced, so each save needs a matching restore or clear.
 */
package jp.co.torravo.japantripnavigator.ui.search

object SpotSearchCondition {

    /** The single condition, for callers that reach it through an instance. */
    val instance get() = this

    var distanceOrder: Boolean = false
    var savedDistanceOrder: Boolean = false
    var primaryLabel: String? = ""
    var primaryId: String = ""
    /**
     * A val list that is only cleared and refilled in place, so any reference to it keeps pointing
     * at the live ids.
     */
    val primaryIds: MutableList<String> = mutableListOf()
    var savedPrimaryLabel: String? = ""
    var savedPrimaryId: String = ""
    var savedPrimaryIds: MutableList<String> = mutableListOf()
    var secondaryLabel: String? = ""
    var secondaryId: String = ""
    val secondaryIds: MutableList<String> = mutableListOf()
    var savedSecondaryLabel: String? = ""
    var savedSecondaryId: String = ""
    var savedSecondaryIds: MutableList<String> = mutableListOf()
    var keyword: String = ""

    var sortOrder: String = "recommend"

    val hotelGradeIds: MutableList<String> = mutableListOf()
    val budgetLevelIds: MutableList<String> = mutableListOf()

    var savedHotelGradeIds: MutableList<String> = mutableListOf()
    var savedBudgetLevelIds: MutableList<String> = mutableListOf()

    /**
     * Starts true, and clearAll sets it back to true rather than false.
     */
    var nearbyOnly = true
    var originCode: String = ""
    var destinationCode: String = ""
    var departureCode: String = ""

    /** Whether the condition screens show the up button in their action bar. */
    var displayHomeAsUp = true

    /**
     * Resets only the primary, secondary, keyword and location fields. distanceOrder, sortOrder,
     * hotel grade and budget level ids and every saved* field keep their values.
     */
    fun clearAll() {
        primaryLabel = ""
        primaryId = ""
        primaryIds.clear()

        secondaryLabel = ""
        secondaryId = ""
        secondaryIds.clear()

        keyword = ""

        originCode = ""
        destinationCode = ""
        departureCode = ""
        nearbyOnly = true
    }

    fun restoreDistanceOrder() {
        distanceOrder = savedDistanceOrder
    }

    fun saveSecondaryState() {
        // Saves only while savedSecondaryId is empty. After one save with a non-empty id, later
        // calls keep that first snapshot until clearSavedSecondaryState runs.
        if (savedSecondaryId == "") {
            savedSecondaryId = secondaryId
            savedSecondaryLabel = secondaryLabel
            savedSecondaryIds.addAll(secondaryIds)
        }
    }

    fun restoreSecondaryState() {
        // Copies back whatever is saved, even if nothing was saved. After clearSavedSecondaryState
        // this sets the label and id to "" and leaves the ids empty.
        secondaryLabel = savedSecondaryLabel
        secondaryId = savedSecondaryId
        secondaryIds.clear()
        secondaryIds.addAll(savedSecondaryIds)
    }

    fun clearSavedSecondaryState() {
        savedSecondaryLabel = ""
        savedSecondaryId = ""
        savedSecondaryIds.clear()
    }

    /**
     * Returns "" when no id is chosen, the bare label when there are no extra ids, and otherwise
     * the label with the id count. For example, label "Tokyo" with three ids gives "Tokyo(3)". The
     * !! throws if the label is null while the id is set.
     */
    fun getSecondaryDisplayText(): String {
        if (secondaryId.isEmpty()) {
            return ""
        }

        if (secondaryIds.isEmpty()) {
            return secondaryLabel!!
        }

        return secondaryLabel!! + "(" + secondaryIds.size + ")"
    }

    fun addSecondaryId(code: String) {
        // Keeps the list free of duplicates, so adding "x" twice leaves one entry.
        if (!secondaryIds.contains(code)) {
            secondaryIds.add(code)
        }
    }

    fun savePrimaryState() {
        // Same guard as saveSecondaryState: only the first save after clearSavedPrimaryState takes
        // effect.
        if (savedPrimaryId == "") {
            savedPrimaryId = primaryId
            savedPrimaryLabel = primaryLabel
            savedPrimaryIds.addAll(primaryIds)
        }
    }

    fun restorePrimaryState() {
        primaryLabel = savedPrimaryLabel
        primaryId = savedPrimaryId
        primaryIds.clear()
        primaryIds.addAll(savedPrimaryIds)
    }

    fun clearSavedPrimaryState() {
        savedPrimaryLabel = ""
        savedPrimaryId = ""
        savedPrimaryIds.clear()
    }

    fun getPrimaryDisplayText(): String {
        if (primaryId.isEmpty()) {
            return ""
        }

        if (primaryIds.isEmpty()) {
            return primaryLabel!!
        }

        return primaryLabel!! + "(" + primaryIds.size + ")"
    }

    fun addPrimaryId(code: String) {
        if (!primaryIds.contains(code)) {
            primaryIds.add(code)
        }
    }

    fun removePrimaryId(code: String) {
        // Removes the first matching entry, and does nothing if the code is absent.
        primaryIds.remove(code)
    }

    fun isLocationComplete(): Boolean {
        // True only when origin, destination and departure codes are all non-empty.
        return originCode.isNotEmpty() && destinationCode.isNotEmpty() && departureCode.isNotEmpty()
    }

    fun saveAllState() {
        savedDistanceOrder = distanceOrder
        // Appends rather than replaces. The saved lists are emptied only by restoreAllState.
        savedBudgetLevelIds.addAll(budgetLevelIds)
        savedHotelGradeIds.addAll(hotelGradeIds)
    }

    fun restoreAllState() {
        distanceOrder = savedDistanceOrder
        budgetLevelIds.clear()
        budgetLevelIds.addAll(savedBudgetLevelIds)
        hotelGradeIds.clear()
        hotelGradeIds.addAll(savedHotelGradeIds)

        // After restoring, the saved values are reset so the next saveAllState starts from false
        // and empty lists.
        savedDistanceOrder = false
        savedBudgetLevelIds.clear()
        savedHotelGradeIds.clear()
    }
}
