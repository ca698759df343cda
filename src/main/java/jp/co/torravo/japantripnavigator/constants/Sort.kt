package jp.co.torravo.japantripnavigator.constants

import jp.co.torravo.japantripnavigator.R

/**
 * スポットの並び替え種類
 */
enum class Sort(val distanceBased: Boolean, val nameResId: Int) {
    /** おすすめ順 */
    RCOMMENDED(false, R.string.sort_recommended),
    /** 距離 */
    DISTANCE(true, R.string.sort_distance)
}
