package jp.co.torravo.japantripnavigator.ui.daytrip

/**
 * Day trip plan create condition
 */
object DayTripPlanCondition {

    /**
     * Process-wide singleton state; values persist until reset() is called.
     */
    var areaName = ""
    var date = ""

    fun reset() {
        areaName = ""
        date = ""
    }
}
