/*
 * Room row for one viewed spot, keyed by spot_id, so each spot has one row. Both timestamps
 * default to the moment of construction; register_time decides which rows SpotHistoryDao trims.
 */
package jp.co.torravo.japantripnavigator.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

import org.threeten.bp.OffsetDateTime

@Entity(tableName = "spotHistory")
data class SpotHistoryEntity
(
        @PrimaryKey
        @ColumnInfo(name = "spot_id")
        val spotId: String = "",
        val name: String? = null,
        // 画像のURL
        @ColumnInfo(name = "image_uri")
        val imageUri: String? = null,
        @ColumnInfo(name = "register_time")
        val registerTime: OffsetDateTime = OffsetDateTime.now(),
        @ColumnInfo(name = "update_time")
        val updateTime: OffsetDateTime = OffsetDateTime.now()

) : Serializable
