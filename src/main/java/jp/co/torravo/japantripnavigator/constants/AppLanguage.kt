package jp.co.torravo.japantripnavigator.constants

import androidx.annotation.StringRes
import com.sysazo.components.map3.config.NTMapDataType
import jp.co.torravo.japantripnavigator.R
import java.util.Locale

/**
 * アプリの表示言語. code is stored in the preferences and sent as the servers' language.
 */
enum class AppLanguage(val code: String, val locale: Locale, @StringRes val nameResId: Int, val mapLanguage: NTMapDataType.NTMapLanguage) {
    ENGLISH("en", Locale.ENGLISH, R.string.language_english, NTMapDataType.NTMapLanguage.EN),
    SIMPLIFIED_CHINESE("zh-CN", Locale.SIMPLIFIED_CHINESE, R.string.language_simplified_chinese, NTMapDataType.NTMapLanguage.ZH_CN),
    TRADITIONAL_CHINESE("zh-TW", Locale.TRADITIONAL_CHINESE, R.string.language_traditional_chinese, NTMapDataType.NTMapLanguage.ZH_TW),
    KOREAN("ko", Locale.KOREAN, R.string.language_korean, NTMapDataType.NTMapLanguage.KO);

    companion object {
        /** An unknown or empty code gives ENGLISH. */
        fun findByCode(code: String): AppLanguage = values().find { it.code == code } ?: ENGLISH

        /** Chinese in Taiwan, Hong Kong, Macau or the Hant script is traditional. */
        fun fromLocale(locale: Locale): AppLanguage = when {
            locale.language == "zh" && (locale.country in listOf("TW", "HK", "MO") || locale.script == "Hant") -> TRADITIONAL_CHINESE
            else -> values().find { it.locale.language == locale.language } ?: ENGLISH
        }
    }
}
