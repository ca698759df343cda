/*
 * Lists the profile age brackets, each with a label resource and a numeric code; fromCode maps a
 * stored code back to its bracket.
 */
package jp.co.torravo.japantripnavigator.constants

import jp.co.torravo.japantripnavigator.R

// ユーザーの年齢(プロフィールの年齢)
enum class Age(val generationRes: Int, val code: Int?) {
    UNSELECTED(R.string.age_unselected, 0),
    UNDER20(R.string.age_under_20, 10),
    TWENTIES(R.string.age_20s, 20),
    THIRTIES(R.string.age_30s, 30),
    FORTIES(R.string.age_40s, 40),
    FIFTIES(R.string.age_50s, 50),
    OVER60(R.string.age_over60, 60),
    ;

    companion object {
        fun fromCode(code: Int?): Age {
            // Null or unmatched codes, such as 25, fall back to UNSELECTED.
            return values().find { it.code == code } ?: UNSELECTED
        }
    }
}
