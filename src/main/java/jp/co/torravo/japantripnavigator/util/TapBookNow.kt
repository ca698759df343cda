/*
 * An event set with a fixed name and the spot name as item_name.
 */
package jp.co.torravo.japantripnavigator.util

class TapBookNow(spotName: String) : EventSet() {
    init {
        name = "予約連携ボタン押下"
        params.add("item_name" to spotName)
    }
}
