package jp.co.torravo.japantripnavigator.injection.module

import android.app.Application

import androidx.room.Room

import jp.co.torravo.japantripnavigator.data.room.AppDatabase
import jp.co.torravo.japantripnavigator.data.room.SpotHistoryDao

/**
 * SQLiteのインジェクション
 *
 */
class DatabaseModule(private val mApplication: Application) {

    /**
     * AppDatabaseを提供する
     */
    fun provideAppDatabase(): AppDatabase =
        Room.databaseBuilder(
            mApplication,
            AppDatabase::class.java,
            "app-database"
        ).build()

    /**
     * 履歴保存システムを提供する
     */
    fun provideSpotHistoryDao(appDatabase: AppDatabase): SpotHistoryDao =
        appDatabase.spotHistoryDao()

}
