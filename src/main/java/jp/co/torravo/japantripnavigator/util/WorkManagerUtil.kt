/*
 * Schedules and cancels one periodic background job that sends location logs, kept under the
 * unique name LogWork. init() must run first: until then workManager is null, and both
 * enqueueLogWork and cancelLogWork silently do nothing.
 */
package jp.co.torravo.japantripnavigator.util

import android.app.Application

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

import jp.co.torravo.japantripnavigator.service.LocationLogSendWorker

import timber.log.Timber

object WorkManagerUtil {

    private var workManager: WorkManager? = null

    fun init(application: Application) {
        if (workManager == null) {
            workManager = WorkManager.getInstance(application)
        }
    }

    fun enqueueLogWork(inputData: Data) {
        // The job repeats every 15 minutes, the shortest period WorkManager allows, and its first
        // run comes 60 seconds after enqueue. A failed run retries with exponential backoff
        // starting from 5 seconds.
        val workRequest =
            PeriodicWorkRequest.Builder(
                LocationLogSendWorker::class.java,
                15,
                TimeUnit.MINUTES
            )
                .addTag(LocationLogSendWorker::class.java.simpleName)
                .setInitialDelay(60, TimeUnit.SECONDS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.SECONDS)
                .setConstraints(
                    Constraints.Builder().apply {
                        setRequiredNetworkType(NetworkType.CONNECTED)
                        // The work runs only while connected and the battery is not low.
                        setRequiresBatteryNotLow(true)
                    }.build()
                )
                .setInputData(inputData)
                .build()

        try {
            // REPLACE cancels any existing LogWork, so each call restarts the schedule with the
            // new inputData. Any exception thrown here is only logged.
            workManager?.enqueueUniquePeriodicWork(
                "LogWork",
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequest
            )
        } catch (e: Exception) {
            Timber.e(e, e.message)
        }
    }

    fun cancelLogWork() {
        workManager?.cancelUniqueWork("LogWork")
    }
}
