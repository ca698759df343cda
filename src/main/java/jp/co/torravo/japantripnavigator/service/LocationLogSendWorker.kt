package jp.co.torravo.japantripnavigator.service

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.sysazo.accumulate.type.NTACConsLocationLog
import com.sysazo.accumulate.util.NTACUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.Coordinate
import jp.co.torravo.japantripnavigator.data.model.GpsAddRequest
import jp.co.torravo.japantripnavigator.util.DateUtils
import jp.co.torravo.japantripnavigator.util.RxUtil
import jp.co.torravo.japantripnavigator.util.WorkManagerUtil
import timber.log.Timber

class LocationLogSendWorker(private val appContext: Context, private val workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams)
{
    @Inject
    lateinit var dataManager: DataManager

    override fun startWork(): ListenableFuture<Result>
    {
        JtbApplication.getInstance(appContext).appComponent.inject(this)

        return CallbackToFutureAdapter.getFuture<Result> { completer ->
            // 保存したログを読み込む
            val logs = NTACUtils.getLocationLogs(appContext, LocationAccumulateService.TrackOriginId.JTB)

            Timber.d("onStartJob: logSize = [%s]", logs?.size ?: 0)

            val logSizeLimit = workerParams.inputData.getInt("sizeLimit", 0)
            // Over the limit, storage is cleared, but the list already read is still sent. For
            // example, with a limit of 3600 and 4000 logs read, storage is emptied and all 4000
            // are sent.
            if (logSizeLimit > 0 && logSizeLimit < (logs?.size ?: 0))
            {
                deleteAccumulatedLogs()
            }

            // A missing uuid is sent as an empty string.
            val userId = workerParams.inputData.getString("uuid") ?: ""

            // サーバーへ送信する
            if (logs == null || logs.isEmpty())
            {
                WorkManagerUtil.cancelLogWork()
                return@getFuture completer.set(Result.success())
            }

            // The upload runs on its own thread, and the future completes when the upload
            // finishes.
            val logSend = LogSend(logs, userId)
            logSend.onFinished = { completer.set(it) }
            logSend.start()
        }
    }

    override fun onStopped()
    {
        super.onStopped()
        Timber.d("onStopped() called")
    }

    private fun deleteAccumulatedLogs()
    {
        NTACUtils.clearDatabase(appContext)
    }

    inner class LogSend(private val logs: List<NTACConsLocationLog>, private val uuid: String) : Thread()
    {
        var onFinished: ((ListenableWorker.Result) -> Unit)? = null

        override fun run()
        {
            val latch = CountDownLatch(1)

            val sendData = ArrayList<GpsAddRequest>()
            for (log in logs)
            {
                // If any timestamp fails to format, the whole run returns and nothing is sent.
                val utcDate = DateUtils.formatDate(Date(log.time))
                if (utcDate == null)
                {
                    onFinished?.invoke(ListenableWorker.Result.success())
                    return
                }
                val coordinate = Coordinate(log.altitude, log.accuracy.toDouble(), log.latitude, log.longitude, log.speed.toDouble())
                sendData.add(GpsAddRequest(uuid, utcDate, coordinate))
            }

            Timber.d("run: sendData = %s", sendData)

            // The latch is released at subscription; the stored logs are deleted once the server
            // completes. Errors are logged and the work is retried.
            val disposable = dataManager.sendGpsLogs(sendData)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(Consumer<Disposable> {
                        latch.countDown()
                    })
                    .doOnComplete(Action {
                        Timber.d("run: Successful log sending, maybe.")
                        deleteAccumulatedLogs()
                    })
                    .subscribe(Action {
                        onFinished?.invoke(ListenableWorker.Result.success())
                    }, Consumer<Throwable> {
                        Timber.e(it)
                        onFinished?.invoke(ListenableWorker.Result.retry())
                    })

            try
            {
                // If subscription does not happen within one minute, the request is disposed. An
                // interrupt ends the run with nothing logged.
                if (latch.await(1, TimeUnit.MINUTES))
                {
                    // Success
                }
                else
                {
                    // Timeout
                    Timber.d("sendLogs can not finish within 1 minutes")
                    RxUtil.disposeIfActive(disposable)
                    onFinished?.invoke(ListenableWorker.Result.retry())
                }
            }
            catch (e: InterruptedException)
            {
            }
        }
    }
}
