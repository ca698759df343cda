/*
 * Sets up the app once per process, before any activity or service starts. onCreate builds the
 * Dagger component and injects two services, then registers them as process lifecycle observers.
 * It then runs the helper initializers and starts the initial-check and area-data services if they
 * are not already running. It also registers a runtime receiver for charger connect and disconnect
 * events. The class also supplies WorkManager's configuration, and getInstance gives any Context
 * access to the component.
 */
package jp.co.torravo.japantripnavigator

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.evernote.android.state.StateSaver
import com.jakewharton.threetenabp.AndroidThreeTen
import jp.co.torravo.japantripnavigator.injection.component.ApplicationComponent
import jp.co.torravo.japantripnavigator.injection.component.DaggerApplicationComponent
import jp.co.torravo.japantripnavigator.injection.module.ApplicationModule
import jp.co.torravo.japantripnavigator.injection.module.DatabaseModule
import jp.co.torravo.japantripnavigator.notification.NotificationChannelManager
import jp.co.torravo.japantripnavigator.receiver.LocationAccumulateStartReceiver
import jp.co.torravo.japantripnavigator.service.AreaDataLoadService
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.service.ConnectionReceiverService
import jp.co.torravo.japantripnavigator.service.InitialCheckService
import jp.co.torravo.japantripnavigator.service.LocationAccumulateService
import jp.co.torravo.japantripnavigator.util.AnalyticsUtil
import jp.co.torravo.japantripnavigator.util.AppUtils
import jp.co.torravo.japantripnavigator.util.CampaignShowUtil
import jp.co.torravo.japantripnavigator.util.ForceUpdateUtil
import jp.co.torravo.japantripnavigator.util.WorkManagerUtil
import javax.inject.Inject
import timber.log.Timber

class JtbApplication : Application(), Configuration.Provider {

    /**
     * Set only in onCreate; reading it before the application's onCreate has run throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponent: ApplicationComponent
        private set

    @Inject
    lateinit var cogbotService: CogbotService

    @Inject
    lateinit var connectionReceiverService: ConnectionReceiverService

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())

        // Both modules receive this Application, so the bindings they provide are tied to the
        // process-wide context.
        appComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .databaseModule(DatabaseModule(this))
            .build()
        // Must run before the addObserver calls below. cogbotService and connectionReceiverService are
        // lateinit fields that this injection fills, and reading them earlier throws.
        appComponent.inject(this)

        // プロセスのライフサイクル監視の登録
        ProcessLifecycleOwner.get().lifecycle.addObserver(cogbotService)
        // These observers get foreground and background events for the whole process, not for any
        // single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(connectionReceiverService)

        // StateSaverの初期化
        StateSaver.setEnabledForAllActivitiesAndSupportFragments(this, true)

        // Loads the time zone data that ThreeTen date-time classes need, so it must run before the
        // initializers below use them.
        AndroidThreeTen.init(this) // ライブラリの適用

        // 各種初期化処理
        AnalyticsUtil.initialize(this)
        CampaignShowUtil.init(this)
        ForceUpdateUtil.init(this)
        NotificationChannelManager.init(this)
        LocationAccumulateService.initialize(this)
        WorkManagerUtil.init(this)

        // Oreo以降において、通知チャンネルの生成
        createNotificationChannels()

        // 初期チェック処理を開始
        if (!InitialCheckService.isRunning(this)) {
            // The isRunning guard keeps a second copy of the service from starting when one is
            // already active.
            InitialCheckService.start(this)
        }

        // エリアデータのロードを行う
        if (!AreaDataLoadService.isRunning(this)) {
            AreaDataLoadService.start(this)
        }

        // ACTION_POWER_CONNECTED / DISCONNECTED を動的に登録する(自動記録機能用)
        registerPowerReceiver()
    }

    /**
     * WorkManager reads this through Configuration.Provider when it initializes, so the logging
     * level applies to all of its work.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO) // INFO以上のみ出力
            .build()
    }

    private fun createNotificationChannels() {
        // Notification channels exist only from API 26 on, so older devices skip channel creation.
        if (AppUtils.isOreoOrLater()) {
            NotificationChannelManager.createNotificationChannels(applicationContext)
        }
    }

    private fun registerPowerReceiver() {
        val powerReceiver = LocationAccumulateStartReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_POWER_CONNECTED)     // 給電開始
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)  // 給電終了
        // Android 8 and later do not deliver these implicit broadcasts to receivers declared in
        // the manifest, so the receiver is registered at runtime. It is never unregistered and
        // lives as long as the process.
        registerReceiver(powerReceiver, filter)
    }

    companion object{
        fun getInstance(context: Context): JtbApplication {
            // This works from any Context because applicationContext is the single Application
            // instance. The cast throws ClassCastException if the running Application is not
            // JtbApplication.
            return context.applicationContext as JtbApplication
        }
    }
}
