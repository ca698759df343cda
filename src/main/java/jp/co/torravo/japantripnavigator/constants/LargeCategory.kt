/*
 * Defines the nine large categories, each pairing an integer code with an on icon and an off icon
 * drawable, and maps a stored code back to its category.
 */
package jp.co.torravo.japantripnavigator.constants

import jp.co.torravo.japantripnavigator.R

/**
 * 大カテゴリ
 */
enum class LargeCategory(val code: Int, val onIconResId: Int, val offIconResId: Int) {
    /** 宿 */
    ACCOMODATION(0, R.drawable.icon_accomodation_on, R.drawable.icon_accomodation_off),
    /** ゼッタイ行きたい */
    MUST_SEE(1, R.drawable.icon_must_see_on, R.drawable.icon_must_see_off),
    /** 飲食 */
    FOOD_AND_DRINK(2, R.drawable.icon_food_and_drink_on, R.drawable.icon_food_and_drink_off),
    /** ショッピング */
    SHOPPPING(3, R.drawable.icon_shopping_on, R.drawable.icon_shopping_off),
    /** スポーツ・体験 */
    SPORTS(4, R.drawable.icon_sports_on, R.drawable.icon_sports_off),
    /** エンタメ・アミューズメント */
    ENTERTAINMENT(5, R.drawable.icon_entertainment_on, R.drawable.icon_entertainment_off),
    /** 自然 */
    NATURE(6, R.drawable.icon_nature_on, R.drawable.icon_nature_off),
    /** 温泉地 */
    HOT_SPRING_AREA(7, R.drawable.icon_hot_spring_on, R.drawable.icon_hot_spring_off),
    /** イベント */
    EVENT(8, R.drawable.icon_event_on, R.drawable.icon_event_off);

    /**
     * findByCode scans values() in declaration order and takes the first match; the codes run 0
     * through 8 with no repeats, so at most one entry can match.
     */
    companion object {
        /** 該当するコードがなければ ACCOMODATION を返す */
        fun findByCode(code: Int): LargeCategory {
            // An unknown code such as 9 or -1 yields ACCOMODATION rather than null or an
            // exception, so a caller cannot tell a bad code from a real code 0.
            return values().firstOrNull { it.code == code } ?: ACCOMODATION
        }
    }
}
