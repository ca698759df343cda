/*
 * Formats dates as year-month-day hour:minute:second text, in the device's zone or in UTC.
 */
package jp.co.torravo.japantripnavigator.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /** Local date and time, e.g. "2019-04-01 09:30:00". */
    fun formatDateTime(date: Date): String? = format("yyyy-MM-dd HH:mm:ss", date, TimeZone.getDefault())

    /** The same form in UTC. */
    fun formatDate(date: Date): String? = format("yyyy-MM-dd HH:mm:ss", date, TimeZone.getTimeZone("UTC"))

    /**
     * A new SimpleDateFormat per call, since that class is not thread-safe; Locale.US keeps the
     * digits ASCII in any device locale.
     */
    private fun format(pattern: String, date: Date, zone: TimeZone): String? =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = zone }.format(date)
}
