/*
 * Bridges connectivity broadcasts to RxEventBus for as long as the observed lifecycle is started.
 * ON_START registers a new receiver and subscribes to its subject, and ON_STOP disposes that
 * subscription and unregisters the receiver. The two handlers must therefore alternate, starting
 * with start.
 */
package jp.co.torravo.japantripnavigator.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil
import javax.inject.Inject

/**
 * While the lifecycle owner is started, every connectivity broadcast is posted to the event bus as
 * CommonNotify(networkChange = true). eventBus must be injected before ON_START.
 */
class ConnectionReceiverService(private val context: Context): LifecycleObserver{

    @Inject
    lateinit var eventBus: RxEventBus
    @Inject
    lateinit var dataManager: DataManager

    /**
     * As an inner class it belongs to the enclosing observer, and each instance has its own
     * subject, so every start gets a fresh stream.
     */
    inner class ConnectionReceiver : BroadcastReceiver() {

        val subject: PublishSubject<CommonNotify> = PublishSubject.create()

        override fun onReceive(context: Context, intent: Intent) {
            // The event only signals that something changed; it carries no connection state, so
            // subscribers must query connectivity themselves.
            subject.onNext(CommonNotify(networkChange = true))
        }
    }

    private var subscription: Disposable? = null

    private lateinit var receiver : ConnectionReceiver

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startMonitoring(){
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // A new receiver replaces the previous one on every start, which is why stop must run
        // before the next start.
        receiver = ConnectionReceiver()

        context.registerReceiver(receiver, intentFilter)

        // observeOn moves posting to the main thread, so bus subscribers receive the event there.
        subscription = receiver.subject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    eventBus.post(it)
                })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopMonitoring(){
        RxUtil.disposeIfActive(subscription)
        // Calling stop without an earlier start fails, because receiver is a lateinit that would
        // still be unset.
        context.unregisterReceiver(receiver)
    }

}
