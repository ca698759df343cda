/*
 * Moshi adapter that reads and writes LocalDateTime as text in a date-T-time pattern with seconds
 * and no zone or fraction, and maps JSON null to and from Kotlin null.
 */
package jp.co.torravo.japantripnavigator.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

internal class LocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {


    override fun fromJson(reader: JsonReader): LocalDateTime? {
        return when (reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull()
            else -> parseDateTime(reader.nextString())
        }
    }

    override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
        value?.let {
            writer.value(it.format(FORMATTER))
        } ?: writer.nullValue()
    }

    companion object {

        private val FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

        /**
         * Throws a DateTimeParseException when the text does not match the pattern, e.g. when it
         * carries fractional seconds or an offset.
         */
        fun parseDateTime(dateString: String): LocalDateTime {
            return LocalDateTime.parse(dateString, FORMATTER)
        }
    }
}
