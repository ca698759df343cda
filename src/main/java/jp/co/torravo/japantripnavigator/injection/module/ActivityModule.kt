package jp.co.torravo.japantripnavigator.injection.module

import android.app.Activity
import android.content.Context

/**
 * Activityをインジェクションするためのクラス
 */
class ActivityModule(private val activity: Activity) {

    /**
     *コンテキスト(Activity)が必要な場合に使う
     */
    fun provideContext(): Context = activity
}
