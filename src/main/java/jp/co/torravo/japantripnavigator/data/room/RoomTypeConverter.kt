/*
 * Converts OffsetDateTime to and from the ISO offset date-time text that Room stores, so
 * timestamps keep their offset; null maps to null both ways.
 */
package jp.co.torravo.japantripnavigator.data.room

import androidx.room.TypeConverter

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

object RoomTypeConverter {

    @JvmStatic
    @TypeConverter
    fun toDbString(time: OffsetDateTime?): String? {
        return time?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    @JvmStatic
    @TypeConverter
    fun fromDbString(string: String?): OffsetDateTime? {
        // An empty string also reads back as null. Other text that is not an ISO offset date-time
        // makes parse throw.
        return if (string.isNullOrEmpty()) {
            null
        } else {
            OffsetDateTime.parse(string)
        }
    }

}
