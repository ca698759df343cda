/*
 * Stores and reads app settings in the context's default SharedPreferences, picking the typed put
 * or get call from a value's runtime type. Each typed property below wraps one fixed key through
 * savePreference or getPreference and supplies the default returned when that key was never
 * written. appLanguage maps its stored code through AppLanguage.findByCode. Every instance reads
 * the same default preferences file, so a value saved through one helper is visible through any
 * other.
 */
package jp.co.torravo.japantripnavigator.data.local

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import jp.co.torravo.japantripnavigator.constants.AppLanguage

/**
 * SharedPreferences操作class
 */
class PreferencesHelper(private val context: Context) {

    /**
     * Obtained once at construction; each property access below reads from this object again, so
     * this class caches no values itself.
     */
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * 設定を保存する
     */
    fun savePreference(key: String, value: Any) {
        // Each call opens its own editor and commits with apply(), which updates the in-memory
        // preferences at once and writes to disk in the background, so a read right after sees the
        // new value.
        val editor = preferences.edit()
        // The branch follows the runtime type: passing 5 stores an Int and 5L stores a Long, so a
        // later read must pass a default of the same type; any other type, such as Double, throws
        // IllegalArgumentException before anything is written.
        when (value) {
            is Int -> editor.putInt(key, value).apply()
            is Long -> editor.putLong(key, value).apply()
            is String -> editor.putString(key, value).apply()
            is Boolean -> editor.putBoolean(key, value).apply()
            is Float -> editor.putFloat(key, value).apply()
            is Set<*> -> editor.putStringSet(key, value as Set<String>).apply()
            is MutableSet<*> -> editor.putStringSet(key, value as MutableSet<String>).apply()
            else -> throw IllegalArgumentException("Unsupported key type")
        }
    }

    /**
     * 設定から指定のkeyの値を取得する
     */
    fun getPreference(key: String, defValue: Any): Any {
        // defValue both supplies the fallback and selects the typed getter, so
        // getPreference("TUTORIAL", false) calls getBoolean; if the key holds a type different
        // from defValue, SharedPreferences throws ClassCastException instead of returning the
        // default.
        return when (defValue) {
            is Int -> preferences.getInt(key, defValue)
            is Long -> preferences.getLong(key, defValue)
            is String -> preferences.getString(key, defValue)
            is Boolean -> preferences.getBoolean(key, defValue)
            is Float -> preferences.getFloat(key, defValue)
            is Set<*> -> preferences.getStringSet(key, defValue as Set<String> )
            is MutableSet<*> -> preferences.getStringSet(key, defValue as MutableSet<String>)
            else -> throw IllegalArgumentException("Unsupported key type")
        }
    }

    /**
     * ユーザーID保存
     */
    var uuid: String
        get() = getPreference("UUID", "") as String
        set(uuid) = savePreference("UUID", uuid)

    /**
     * 言語設定取得
     */
    val languageCode: String
        get() = getPreference("LANG_CODE", "") as String

    /**
     * 言語設定
     */
    var appLanguage: AppLanguage
        get() {
            // Reads the stored code on each access, so a missing key passes an empty string to
            // findByCode.
            return AppLanguage.findByCode(languageCode)
        }
        set(language) {
            // Writes under the same LANG_CODE key that languageCode reads, going through
            // savePreference, so language.code must be one of the types it supports.
            savePreference("LANG_CODE", language.code)
        }

    /**
     * みこアプリ初回起動時
     */
    var isMikoFirstAccess: Boolean
        get() = getPreference("MIKO_FIRST_ACCESS", false) as Boolean
        set(value) = savePreference("MIKO_FIRST_ACCESS", value)

    /**
     * チュートリアル
     */
    var isTutorial: Boolean
        get() = getPreference("TUTORIAL", false) as Boolean
        set(value) = savePreference("TUTORIAL", value)

    /**
     * 第一利用規約同意
     */
    var isAgree: Boolean
        get() = getPreference("AGREE", false) as Boolean
        set(value) = savePreference("AGREE", value)

    /**
     * 第二利用規約を同意を促す表示
     */
    var isShowSecondAgree: Boolean
        get() = getPreference("IS_SHOW_SECOND_AGREE", true) as Boolean
        set(value) = savePreference("IS_SHOW_SECOND_AGREE", value)

    /**
     * 初回起動時における操作
     */
    var isInitialInput: Boolean
        get() = getPreference("INITIAL_INPUT", false) as Boolean
        set(value) = savePreference("INITIAL_INPUT", value)

    /**
     * 位置情報蓄積開始済み
     */
    var isLocationAccumulateIsStart: Boolean
        get() = getPreference("LOCATION_ACCUMULATE_IS_START", false) as Boolean
        set(value) = savePreference("LOCATION_ACCUMULATE_IS_START", value)

    /**
     * エリアデータ更新日
     */
    val areaDataUpdateDate: String
        get() = getPreference("AREA_DATA_UPDATE_DATE", "") as? String ?: ""

    companion object
}
