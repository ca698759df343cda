package jp.co.torravo.japantripnavigator.constants

import jp.co.torravo.japantripnavigator.R

// ユーザーの性別(プロフィールの性別)
enum class Gender(val nameResId: Int, val value: String) {
    UNSELECTED(R.string.gender_unselected, "unselected"),
    MALE(R.string.gender_male, "male"),
    FEMALE(R.string.gender_female, "female"),
    OTHER(R.string.gender_other, "other"),
    ;

    companion object {
        /**
         * The match is exact and case-sensitive: "Male" or null gives UNSELECTED. nameResId holds a
         * string resource ID.
         */
        fun fromValue(value: String?): Gender {
            return values().find { it.value == value } ?: UNSELECTED
        }
    }
}
