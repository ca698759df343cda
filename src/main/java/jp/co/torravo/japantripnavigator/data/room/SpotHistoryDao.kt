/*
 * Room DAO for the spot viewing history, keeping at most 20 rows. insertAndTrim inserts a row,
 * replacing any row with the same spot_id. It then reads all rows oldest register_time first and
 * deletes the surplus oldest ones by spot_id, all within one transaction.
 */
package jp.co.torravo.japantripnavigator.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import jp.co.torravo.japantripnavigator.data.room.entity.SpotHistoryEntity

@Dao
interface SpotHistoryDao {

    /**
     * REPLACE overwrites the existing row for a spot, so viewing the same spot again does not
     * raise the count.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: SpotHistoryEntity): Long

    /**
     * 閲覧履歴は20個まで。 21個めが追加された時点で先頭が末尾に押し出されて消える
     */
    @Transaction
    fun insertAndTrim(history: SpotHistoryEntity): Long {
        val result = insert(history)
        // 一番古い履歴を削除する
        val allHistories = getAll()
        // 最大件数の20個を超えている数
        val overSize = (allHistories?.size ?: 0) - 20
        if (overSize > 0) {
            // Example: with 23 rows, overSize is 3, and indices 0 to 2, the three oldest, are
            // deleted.
            val overs = allHistories?.toMutableList()?.subList(0, overSize)
            if (overs != null) {
                deleteAll(overs)
            }
        }
        return result
    }

    @Query("SELECT * FROM spotHistory ORDER BY register_time ASC")
    fun getAll(): MutableList<SpotHistoryEntity>?

    fun deleteAll(histories: List<SpotHistoryEntity>): List<Int> {
        val result = mutableListOf<Int>()
        histories.forEach { result.add(deleteBySpotId(it.spotId)) }
        return result
    }

    @Query("DELETE FROM spotHistory WHERE spot_id = :spotId")
    fun deleteBySpotId(spotId: String): Int
}
