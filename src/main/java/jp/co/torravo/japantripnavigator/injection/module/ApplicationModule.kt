/*
 * Supplies application-wide objects built from the Application: the Application itself as Context
 * and four remote service clients. Each client comes from its type's createService with the
 * application, and every provider call calls createService again, so any reuse depends on
 * createService or the caller.
 */
package jp.co.torravo.japantripnavigator.injection.module

import android.app.Application
import android.content.Context

import jp.co.torravo.japantripnavigator.data.remote.ActivityLogService
import jp.co.torravo.japantripnavigator.data.remote.AnalyticsLogService
import jp.co.torravo.japantripnavigator.data.remote.AzureService
import jp.co.torravo.japantripnavigator.data.remote.ContentsService

/**
 * アプリケーションをインジェクションするためのApplicationModule
 */
class ApplicationModule(private val application: Application) {

    /**
     * コンテキスト(Application)が必要な時に使う
     */
    fun provideContext(): Context = application


    /**
     *アプリからAzureに送信する(API)
     */
    fun provideAzureService(): AzureService = AzureService.createService(application)


    /**
     * アプリからActivityログを送信する（API）
     */
    fun provideActivityLogService(): ActivityLogService = ActivityLogService.createService(application)


    /**
     * [ContentsService]を提供する
     */
    fun provideContentsService(): ContentsService = ContentsService.createService(application)

    /**
     * Like the other service providers, passes the Application instead of an Activity, so the
     * client is not tied to a screen.
     */
    fun provideAnalyticsLogService(): AnalyticsLogService = AnalyticsLogService.createService(application)

}
