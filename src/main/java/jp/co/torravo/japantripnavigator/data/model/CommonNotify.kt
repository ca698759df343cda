/*
 * Carries a set of independent refresh flags that all default to false, so a sender sets only the
 * flags it needs with named arguments, for example CommonNotify(planReload = true).
 */
package jp.co.torravo.japantripnavigator.data.model

data class CommonNotify(
        val reload: Boolean = false, // 画面再起動
        val searchReload: Boolean = false, // 検索再起動
        val networkChange: Boolean = false, // オフライン/オンライン
        val stayReload: Boolean = false, // 宿再取得
        val tourReload: Boolean = false, // アクティビティ再取得
        val homeAreaReload: Boolean = false, // HOME地域変更
        val updateCurrentPosition: Boolean = false, // 現在地更新
        val planReload: Boolean = false, // プラン再取得
        val ticketReload: Boolean = false, // チケット再取得
        val restaurantReload: Boolean = false // 飲食再取得
)
