package jp.co.torravo.japantripnavigator.ui.spotdetail

/**
 * Tells the view which way to move the displayed favorite count, if at all.
 */
enum class FavoriteCountState {
    STABLE,  // 増減無し
    PLUS,    // カウントアップ
    MINUS,   // カウントダウン
}
