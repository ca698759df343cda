/*
 * Room database with the spotHistory table only, at version 1; RoomTypeConverter lets it store
 * OffsetDateTime values.
 */
package jp.co.torravo.japantripnavigator.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import jp.co.torravo.japantripnavigator.data.room.entity.SpotHistoryEntity

@Database(entities = [SpotHistoryEntity::class], version = 1, exportSchema = false)
@TypeConverters(RoomTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun spotHistoryDao(): SpotHistoryDao
}
