/*
 * Declares the application-level injection entry points: the application object, an analytics
 * helper, background services and a worker can each be injected, and PreferencesHelper is exposed
 * directly. Screen injection goes through here first, since activityComponent builds an
 * ActivityComponent from an ActivityModule, and that component in turn builds FragmentComponent
 * from a FragmentModule.
 */
package jp.co.torravo.japantripnavigator.injection.component

import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.data.local.PreferencesHelper
import jp.co.torravo.japantripnavigator.injection.module.ActivityModule
import jp.co.torravo.japantripnavigator.service.AreaDataLoadService
import jp.co.torravo.japantripnavigator.service.InitialCheckService
import jp.co.torravo.japantripnavigator.service.LocationAccumulateService
import jp.co.torravo.japantripnavigator.service.LocationLogSendWorker
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper

/**
 * インジェクションのComponent
 */
interface ApplicationComponent {
    /**
     * JtbApplication
     */
    fun inject(application: JtbApplication)

    /**
     * [PreferencesHelper]を公開する
     */
    fun preferencesHelper(): PreferencesHelper

    /**
     * ActivityComponentのサブクラスを返す
     */
    fun activityComponent(activityModule: ActivityModule): ActivityComponent

    /**
     * Injection target for AdobeAnalyticsHelper; declared here rather than on ActivityComponent,
     * it needs no activity and draws only on application-wide dependencies.
     */
    fun inject(helper: AdobeAnalyticsHelper)

    /**
     * [InitialCheckService]
     */
    fun inject(service: InitialCheckService)

    /**
     * 座標取得処理定期実行サービス
     */
    fun inject(service: LocationAccumulateService)

    /**
     * 座標情報送信処理定期実行サービス
     */
    fun inject(worker: LocationLogSendWorker)

    /**
     * エリアデータ読み込みサービス
     */
    fun inject(service: AreaDataLoadService)
}
