/*
 * Enumerates via modes with their request string; unmatched indexes resolve to MANUAL.
 */
package jp.co.torravo.japantripnavigator.ui.route

enum class ViaType(val index:Int, val typeString:String) {
    MANUAL(0,"manual"),
    AUTO(1,"auto");
    companion object {
        fun fromIndex(index: Int) = values().firstOrNull { it.index == index } ?: MANUAL
    }
}
