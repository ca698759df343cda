/*
 * Filter state for tours, held for the whole process and shared by every screen that reads it;
 * reset restores ALL and empty keywords.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities

object HomeTourCondition {
    var conditionType = TourConditionType.ALL
    var keyword = ""
    var subKeyword = ""

    fun reset() {
        conditionType = TourConditionType.ALL
        keyword = ""
        subKeyword = ""
    }

}
