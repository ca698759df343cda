/*
 * Runs the start-up check against the server and spreads its answer across the app: force-update
 * flag, maintenance word, campaign, banner flags, area data version and banner list. It then loads
 * the cached area list that matches the new version, or clears stale cache files, and stops
 * itself. Like AreaDataLoadService it starts in the foreground on Oreo or later and shows its own
 * notification first. The area data version must be saved before the cache is read, because the
 * cache file name is built from it.
 */
package jp.co.torravo.japantripnavigator.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
import android.provider.Settings.EXTRA_APP_PACKAGE
import androidx.core.app.NotificationCompat
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.data.model.InitialCheck
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.data.store.BannerDataStore
import jp.co.torravo.japantripnavigator.notification.NotificationChannelManager
import jp.co.torravo.japantripnavigator.util.AndroidComponentUtil
import jp.co.torravo.japantripnavigator.util.AppUtils
import jp.co.torravo.japantripnavigator.util.ApplicationJsonAdapterFactory
import jp.co.torravo.japantripnavigator.util.CampaignShowUtil
import jp.co.torravo.japantripnavigator.util.ForceUpdateUtil
import jp.co.torravo.japantripnavigator.util.RxUtil
import okio.Okio
import timber.log.Timber
import java.io.File
import javax.inject.Inject

class InitialCheckService: Service(){

    companion object{
        fun start(context: Context) {
            val intent = Intent(context, InitialCheckService::class.java)
            if (AppUtils.isOreoOrLater()) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
        fun isRunning(context: Context): Boolean = AndroidComponentUtil.isServiceRunning(context, InitialCheckService::class.java)
    }

    @Inject lateinit var dataManager: DataManager
    private var subscription: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        // Injection must happen before onStartCommand reads dataManager.
        JtbApplication.getInstance(this).appComponent.inject(this)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        showForegroundNotification()
        // Clearing first means a failed request leaves no maintenance word from an earlier run in
        // place.
        dataManager.setMaintenanceWord("")
        val language = dataManager.preferencesHelper.appLanguage

        // The request sends the id of the campaign shown most recently, along with the current
        // language code.
        subscription = dataManager.checkInitialInfo(CampaignShowUtil.getLastShowedCampaignId(), language.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { initialCheck: InitialCheck?, _: Throwable? ->
                    initialCheck?.run {
                        ForceUpdateUtil.setForced(updateInfo.isForced)
                        dataManager.setMaintenanceWord(maintenanceWord)
                        dataManager.saveCampaign(campaign)
                        // String.toBoolean is true only for the text "true" in any letter case,
                        // and false for every other value.
                        dataManager.setBannerFlags(displayJalBanner.toBoolean(), displayJapanTaxiBanner.toBoolean())
                        // readAreaCache on the next line builds its file name from this value, so
                        // this order has to stay.
                        dataManager.setAreaDataUpdateDate(areaDataUpdateDate)
                        readAreaCache()
                        BannerDataStore.setBanners(bannerDataList.toMutableList())
                    }
                    Timber.d("stopForeground")
                    stopSelf()
                }

        return START_NOT_STICKY
    }

    /**
     * Example: language "en" and version "5" read files/en/area5en.json; if it exists its areas go
     * into AreaStore, otherwise the files in the en folder are deleted, removing caches of older
     * versions.
     */
    private fun readAreaCache () {
        val language = dataManager.preferencesHelper.appLanguage.code
        val version = dataManager.preferencesHelper.areaDataUpdateDate
        val filePath = getExternalFilesDir("files/") ?: return
        val languageFolder = File(filePath, language)
        val areasFile = File(filePath, "$language/area$version$language.json")
        try {
            if (areasFile.exists()) {
                // The return statements inside use leave readAreaCache itself, and use still
                // closes the source.
                Okio.buffer(Okio.source(areasFile))?.use { source ->
                    val moshi = Moshi.Builder().add(ApplicationJsonAdapterFactory.getInstance()).build() ?: return
                    val type = Types.newParameterizedType(List::class.java, Area::class.java) ?: return
                    val adapter = moshi.adapter<List<Area>>(type)
                    // JSON that parses to null leaves AreaStore unchanged.
                    val areas = adapter.fromJson(source) ?: return
                    AreaStore.initAreas(areas)
                }
            } else {
                // No cache for the current version: clear the language folder
                languageFolder.listFiles()?.forEach { file ->
                    file.delete()
                }
                // File.delete removes only an empty directory, so this fails quietly if anything
                // is left inside.
                languageFolder.delete()
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        // Disposing stops a pending response from reaching the service after it is destroyed.
        RxUtil.disposeIfActive(subscription)
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun showForegroundNotification() {
        // Below Oreo, start uses startService, so no foreground notification is required.
        if (!AppUtils.isOreoOrLater()) {
            return
        }
        val channelId = if (AppUtils.isOreoOrLater()) getString(NotificationChannelManager.Channel.INITIALCHECK.idRes) else ""
        val settingIntent = Intent().setAction(ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(EXTRA_APP_PACKAGE, packageName)
        var pendingIntent: PendingIntent? = null
        applicationContext?.let { applicationContext ->
            settingIntent?.let { settingIntent ->
                pendingIntent = PendingIntent.getActivity(applicationContext, 0, settingIntent, PendingIntent.FLAG_CANCEL_CURRENT)
            }
        }

        NotificationCompat.Builder(this, channelId)
                .setAutoCancel(true)
                ?.setSmallIcon(R.mipmap.ic_launcher)
                ?.setContentTitle(getString(R.string.foreground_title_init_check))
                ?.setPriority(Notification.PRIORITY_MIN)
                ?.setCategory(NotificationCompat.CATEGORY_SERVICE)
                ?.also { builder -> pendingIntent?.let { builder.setContentIntent(it) } }
                ?.build()
                ?.let { notification ->
                    startForeground(101, notification)
                    Timber.d("startForeground")
                }
    }
}
