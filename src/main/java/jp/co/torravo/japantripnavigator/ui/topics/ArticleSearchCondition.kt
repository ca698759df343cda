/*
 * Holds the article filter as app-wide singleton state that several screens read and write;
 * reset() empties every field.
 */
package jp.co.torravo.japantripnavigator.ui.topics

object ArticleSearchCondition {

    var areaName: String? = ""
    var areaCode: String? = ""
    var type: String? = ""
    private var keyword: String? = ""

    fun reset() {
        areaName = ""
        areaCode = ""
        type = ""
        keyword = ""
    }
}
