/*
 * Keeps one shared area filter: a code and name for each of region, prefecture and city, plus a
 * filtered flag, which reset() returns to their start values.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

object SelectAreaCondition {
    var regionCode = ""
    var regionName = "All Areas"

    var prefectureCode = ""
    var prefectureName = "All Areas"

    var cityCode = ""
    var cityName = "All Areas"

    var isFiltered = false

    private var isDirty = false

    fun reset() {
        regionCode = ""
        regionName = "All Areas"

        prefectureCode = ""
        prefectureName = "All Areas"

        cityCode = ""
        cityName = "All Areas"

        isFiltered = false

        isDirty = false
    }
}
