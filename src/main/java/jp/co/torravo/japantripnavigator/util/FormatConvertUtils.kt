/*
 * Turns minute counts and meter counts into display text, either plain or as spans that enlarge
 * the leading number, converts dp to pixels, and passes coordinates between WGS84 and the Tokyo
 * datum. Each method is stateless and works only from its arguments and the context's resources.
 */
package jp.co.torravo.japantripnavigator.util

import android.content.Context
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import jp.co.torravo.japantripnavigator.R
import java.math.BigDecimal
import kotlin.math.roundToInt

object FormatConvertUtils {

    /**
     * Splits minutes into whole hours and a remainder and joins their plural strings with a space,
     * leaving out a part that is zero; e.g. 125 gives the hours string for 2 and then the minutes
     * string for 5, 60 gives hours only, and 0 gives the minutes string for 0.
     */
    fun formatDuration(context: Context, minutes: Int): String {
        val hour = minutes / 60
        val min = minutes % 60

        return if (hour != 0 && min != 0) "${context.resources?.getQuantityString(R.plurals.hours, hour, hour)} ${context.resources?.getQuantityString(R.plurals.minutes, min, min)}"
        else if (hour != 0) context.resources?.getQuantityString(R.plurals.hours, hour, hour) ?: ""
        else context.resources?.getQuantityString(R.plurals.minutes, min, min) ?: ""
    }

    fun formatDurationSpanned(context: Context, minutes: Int): SpannableStringBuilder {
        val hour = minutes / 60
        val min = minutes % 60

        return when {
            hour != 0 -> {
                val text = SpannableStringBuilder()
                // Each span starts at the text's start and covers as many characters as the number
                // has digits, so this relies on each plural string beginning with its number.
                text.append(context.resources?.getQuantityString(R.plurals.hours, hour, hour)).setSpan(RelativeSizeSpan(2.0f), 0, hour.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val len = text.length
                // The span starts at the appended space, so its length adds one for it; for 125
                // minutes it covers " 5". This branch also runs when the remainder is 0.
                text.append(" ${context.resources?.getQuantityString(R.plurals.minutes, min, min)}").setSpan(RelativeSizeSpan(2.0f), len, len + min.toString().length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text
            }
            else -> {
                val text = SpannableStringBuilder()
                text.append(context.resources?.getQuantityString(R.plurals.minutes, min, min)).setSpan(RelativeSizeSpan(2.0f), 0, min.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text
            }
        }
    }

    fun formatDistance(meters: Int): String? {
        return when {
            1000 <= meters -> {
                // valueOf with scale 3 divides by 1000 exactly, and then one decimal is kept with
                // half-up rounding: 1250 becomes 1.250 and then 1.3, giving "1.3km", while 1049
                // gives "1.0km". Values from 0 to 999 stay in meters, and negative input returns
                // null.
                val km = BigDecimal.valueOf(meters.toLong(), 3).setScale(1, BigDecimal.ROUND_HALF_UP)
                "${km.toDouble()}km"
            }
            0 <= meters -> "${meters}m"
            else -> null
        }
    }

    fun formatDistanceSpanned(context: Context, meters: Int): SpannableStringBuilder? {
        return when {
            1000 <= meters -> {
                val km = BigDecimal.valueOf(meters.toLong(), 3).setScale(1, BigDecimal.ROUND_HALF_UP)
                val text = SpannableStringBuilder()
                text.append("${km.toDouble()}km")
                // The span length is that of the number as printed, so for "1.3km" it enlarges the
                // three characters "1.3" and leaves the unit unchanged.
                text.setSpan(RelativeSizeSpan(2.0f), 0, km.toDouble().toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text
            }
            0 <= meters -> {
                val text = SpannableStringBuilder()
                text.append("${meters}m")
                text.setSpan(RelativeSizeSpan(2.0f), 0, meters.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text
            }
            else -> null
        }
    }

    fun dpToPx(context: Context, dp: Int): Int {
        // With no resources or metrics the density falls back to 0, so the result is 0; e.g. 8 dp
        // at density 2.625 gives 21.
        val density = context.resources?.displayMetrics?.density ?: 0f
        return (dp.toFloat() * density).roundToInt()
    }

    /**
     * 緯度経度をWGS84測地系から日本測地系(TOKYO)に変換する.
     *
     * @param wgs WGS84測地系の緯度経度
     * @return 日本測地系の緯度経度
     */
    fun convertWgs84ToTokyo(wgs: NTGeoLocation): NTGeoLocation {
        return NTLocationUtil.convertWgsToTokyo(wgs)
    }

    /**
     * 緯度経度を日本測地系(TOKYO)からWGS84測地系に変換する.
     *
     * @param tokyo 日本測地系の緯度経度
     * @return WGS84測地系の緯度経度
     */
    fun convertTokyoToWgs84(tokyo: NTGeoLocation): NTGeoLocation {
        return NTLocationUtil.convertTokyoToWgs(tokyo)
    }
}
