package jp.co.torravo.japantripnavigator.service

import android.Manifest
import android.annotation.TargetApi
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.work.workDataOf
import com.google.android.gms.location.ActivityRecognitionResult
import com.sysazo.accumulate.config.NTACDataType
import com.sysazo.accumulate.service.NTACConsLoggingService
import com.sysazo.accumulate.type.condition.NTACLocationCondition
import com.sysazo.accumulate.type.condition.NTACRecognitionCondition
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.local.PreferencesHelper
import jp.co.torravo.japantripnavigator.notification.NotificationChannelManager
import jp.co.torravo.japantripnavigator.util.LocationUtil
import jp.co.torravo.japantripnavigator.util.WorkManagerUtil
import timber.log.Timber

/**
 * Accumulating is started and stopped through the companion functions. The service posts its own
 * foreground notification and queues log upload work when logging starts.
 */
class LocationAccumulateService : NTACConsLoggingService(2)
{
    object TrackOriginId
    {
        const val JTB = "jtb"
    }

    companion object
    {
        // This stays null until initialize runs. While it is null, the check on the stored start
        // flag fails, so startAccumulating never starts the service.
        private var preferencesHelper: PreferencesHelper? = null
        private val notificationChannelsSupported = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O

        fun initialize(application: Application)
        {
            // Repeat calls keep the first helper.
            if (preferencesHelper == null)
            {
                preferencesHelper = PreferencesHelper(application)
            }
        }

        fun startAccumulating(context: Context, firstStart: Boolean = true)
        {

            val tz = TimeZone.getDefault()
            // Accumulating runs only when the device's default time zone id is exactly
            // "Asia/Tokyo". Any other id returns silently, even one with the same offset.
            if ("Asia/Tokyo" != tz.id)
            {
                return
            }

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return

            if (!LocationUtil.isLocationEnabled(context))
                return

            // A call with firstStart = true stores the start flag. A call with false starts the
            // service only if an earlier call stored it.
            if (firstStart)
                preferencesHelper?.isLocationAccumulateIsStart = true
            if (preferencesHelper?.isLocationAccumulateIsStart == true)
            {
                val priorityType = NTACDataType.NTACPriorityType.FUSED_BALANCED
                val condition = NTACLocationCondition(TrackOriginId.JTB, priorityType)
                //Active時間2分間
                val collectionTime = TimeUnit.SECONDS.toMillis(120).toInt()
                //Active時にlocation取得インターバル100ms間隔
                val collectionInterval = 100
                condition.setSampleCount(collectionTime)
                condition.setSampleInterval(collectionInterval)

                val locationAccumulate = Intent(context, LocationAccumulateService::class.java)
                locationAccumulate.putExtra("com.sysazo.accumulate.CONS_ACTION", NTACDataType.NTACLoggingAction.LOCATION_START)
                locationAccumulate.putExtra("com.sysazo.accumulate.CONS_LOCATION_CONDITION", condition)
                // On API 26 and above, a service started this way must call startForeground soon.
                // onStartCommand does this through showForegroundNotification.
                if (notificationChannelsSupported)
                {
                    context.startForegroundService(locationAccumulate)
                }
                else
                    context.startService(locationAccumulate)
            }
        }

        fun stopAccumulating(context: Context)
        {
            val locationAccumulate = Intent(context, LocationAccumulateService::class.java)
            // Stopping does not clear the stored start flag, so a later startAccumulating(context,
            // false) still starts the service.
            context.stopService(locationAccumulate)
        }
    }

    @set:Inject
    var dataManager: DataManager? = null

    override fun onCreate()
    {
        super.onCreate()

        JtbApplication.getInstance(this).appComponent.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        // This runs before the base class handles the intent, so the foreground notification is in
        // place on every start command.
        showForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy()
    {
        super.onDestroy()
    }

    override fun onLocationLoggingStart(payloadIntent: Intent?, condition: NTACLocationCondition?)
    {
        Timber.d("onLocationStart() called: intent = [%s], condition = [%s]", payloadIntent, condition)
        enqueueLogSendWork()
    }

    override fun onLocationLoggingError(error: NTACDataType.NTACLoggingError?)
    {
        Timber.d("onLocationError() called: error = [%s]", error)
        // A STARTED error also queues the upload work, the same as a normal start.
        if (error == NTACDataType.NTACLoggingError.STARTED)
            enqueueLogSendWork()
    }

    override fun onLoggingReset()
    {
    }

    override fun onLoggingStopped()
    {
        Timber.d("onLocationStop() called: ")
    }

    override fun onRecognitionLoggingStart(payloadIntent: Intent?, condition: NTACRecognitionCondition?)
    {
    }

    override fun onRecognitionLoggingError(error: NTACDataType.NTACLoggingError?)
    {
    }

    override fun onActivityRecognized(result: ActivityRecognitionResult?)
    {

    }

    /**
     * Position情報取得時の実行処理
     */
    override fun onLocationUpdated(location: Location?)
    {
        Timber.d("onLocationChanged() called: location = [%s]", location)
    }

    /**
     * WorkManagerのstart()を実行させる
     * location送信を開始する
     */
    private fun enqueueLogSendWork()
    {
        val userUuid = JtbApplication.getInstance(this).appComponent.preferencesHelper().uuid
        // With sizeLimit 3600, the worker deletes the stored logs once more than 3600 are read.
        val params = workDataOf(Pair("sizeLimit", 3600), Pair("uuid", userUuid))
        WorkManagerUtil.enqueueLogWork(params)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun showForegroundNotification()
    {
        if (!notificationChannelsSupported)
            return

        val channelId =
                if (notificationChannelsSupported) getString(NotificationChannelManager.Channel.LOCATION.idRes) else ""
        val builder = NotificationCompat.Builder(this, channelId)
        val notificationIntent = Intent()
                .setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)

        var pendingIntent: PendingIntent? = null
        val context = applicationContext
        if (notificationIntent != null && context != null)
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0. Tapping
            // the notification opens this app's notification settings.
            pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        builder.setOngoing(true)
                ?.setSmallIcon(R.drawable.icon_notification)
                ?.setContentText(getString(R.string.location_accumulate_service_description))
                ?.setPriority(NotificationCompat.PRIORITY_MIN)
                ?.setCategory(NotificationCompat.CATEGORY_SERVICE)

        if (pendingIntent != null && builder != null)
            builder.setContentIntent(pendingIntent)

        if (builder != null)
        {
            val notification = builder.build()
            if (notification != null)
            {
                // The fixed id 100 means repeated start commands update one notification.
                startForeground(100, notification)
                Timber.d("startForeground")
            }
        }
    }
}
