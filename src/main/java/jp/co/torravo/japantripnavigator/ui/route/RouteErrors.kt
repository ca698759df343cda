/*
 * Maps route failure kinds to the error code strings placed into results.
 */
package jp.co.torravo.japantripnavigator.ui.route

/**
 * - 999 : 通信失敗エラー
 * - 101 : ルートが見つからない
 */
enum class RouteErrors(private val index:Int, val code:String) {
    CONNECTION(1, "999"),
    NO_ROUTE(2, "101");

    companion object
}
