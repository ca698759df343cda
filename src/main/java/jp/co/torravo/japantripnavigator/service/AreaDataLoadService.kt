/*
 * Downloads the area list for the app's current language, installs it into AreaStore and caches it
 * as JSON on external storage, then stops itself after one attempt. Callers go through start,
 * which on Oreo or later uses a foreground start; that obliges the service to call startForeground
 * promptly, so onStartCommand shows the notification before anything else. The cache file name
 * combines the language code with areaDataUpdateDate, the same naming InitialCheckService uses
 * when it reads the cache back.
 */
package jp.co.torravo.japantripnavigator.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.data.model.AreaList
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.notification.NotificationChannelManager
import jp.co.torravo.japantripnavigator.util.AndroidComponentUtil
import jp.co.torravo.japantripnavigator.util.AppUtils
import jp.co.torravo.japantripnavigator.util.ApplicationJsonAdapterFactory
import jp.co.torravo.japantripnavigator.util.RxUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.io.FileWriter
import javax.inject.Inject

class AreaDataLoadService : Service() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AreaDataLoadService::class.java)
            if (AppUtils.isOreoOrLater()) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
        fun isRunning(context: Context): Boolean = AndroidComponentUtil.isServiceRunning(context, AreaDataLoadService::class.java)
    }

    @Inject lateinit var dataManager: DataManager
    private var subscription: Disposable? = null

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Injection has to happen here, before onStartCommand reads dataManager, or the lateinit
        // field throws on first access.
        JtbApplication.getInstance(this).appComponent.inject(this)
    }

    /**
     * START_NOT_STICKY means the system does not restart the service if it is killed before the
     * load finishes.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        showForegroundNotification()
        val language = dataManager.preferencesHelper.appLanguage.code

        subscription = dataManager.loadAreas(language).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( BiConsumer { areaList: AreaList?, _: Throwable? ->
                    if (areaList?.items?.isNotEmpty() == true) {
                        AreaStore.initAreas(areaList.items!!)
                        saveFile(areaList.items!!)
                    }
                    Timber.d("stopForeground")
                    stopSelf()
                })

        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Disposing here keeps a still-pending request from calling back into a destroyed service.
        RxUtil.disposeIfActive(subscription)
        super.onDestroy()
    }

    /**
     * Example: language "en" and version "5" give files/en/area5en.json under the app's external
     * files directory.
     */
    private fun saveFile(areas: List<Area>) {
        val language = dataManager.preferencesHelper.appLanguage.code
        val version = dataManager.preferencesHelper.areaDataUpdateDate
        // With no external storage available, caching is skipped and only AreaStore holds the
        // data.
        val filePath = getExternalFilesDir("files/") ?: return
        val languageFolder = File(filePath, language)
        val areasFile = File(filePath, "$language/area$version$language.json")
        // A file for the same language and version already holds this data, so it is not
        // rewritten.
        if (areasFile.exists()) {
            return
        }

        // The write runs on a coroutine not tied to the service, so it can finish after stopSelf.
        GlobalScope.launch {
            // If the language folder cannot be created, the write is abandoned without reporting
            // an error.
            if (!languageFolder.exists() && !languageFolder.mkdirs()) {
                return@launch
            }

            try {
                // This path names the same file as areasFile.
                FileWriter("$languageFolder/area$version$language.json").use { writer ->
                    val moshi = Moshi.Builder().add(ApplicationJsonAdapterFactory.getInstance()).build() ?: return@launch
                    val type = Types.newParameterizedType(List::class.java, Area::class.java) ?: return@launch
                    val adapter = moshi.adapter<List<Area>>(type)
                    writer.write(adapter.toJson(areas))
                }
            } catch (e: Exception) {
                // Removing the file on any failure keeps a partly written file from being read
                // later as a valid cache.
                areasFile.delete()
            }
        }
    }

    private fun showForegroundNotification() {
        // Below Oreo the service is started with startService, which needs no foreground
        // notification.
        if (!AppUtils.isOreoOrLater()) {
            return
        }
        val channelId = if (AppUtils.isOreoOrLater()) getString(NotificationChannelManager.Channel.AREADATA.idRes) else ""
        val settingIntent = Intent().setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        // Tapping the notification opens the system notification settings for this app.
        var pendingIntent: PendingIntent? = null
        applicationContext?.let { applicationContext ->
            settingIntent?.let { settingIntent ->
                pendingIntent = PendingIntent.getActivity(applicationContext, 0, settingIntent, PendingIntent.FLAG_CANCEL_CURRENT)
            }
        }

        NotificationCompat.Builder(this, channelId)
                .setAutoCancel(true)
                ?.setSmallIcon(R.mipmap.ic_launcher)
                ?.setContentTitle(getString(R.string.foreground_title_areadownload))
                ?.setPriority(Notification.PRIORITY_MIN)
                ?.setCategory(NotificationCompat.CATEGORY_SERVICE)
                ?.also { builder -> pendingIntent?.let { builder.setContentIntent(it) } }
                ?.build()
                ?.let { notification ->
                    startForeground(102, notification)
                    Timber.d("startForeground")
                }
    }
}
