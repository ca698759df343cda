/*
 * Starts location accumulation through LocationAccumulateService whenever a broadcast arrives,
 * ignoring the intent's contents and any failure.
 */
package jp.co.torravo.japantripnavigator.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.co.torravo.japantripnavigator.service.LocationAccumulateService

/*
 * 位置情報蓄積を開始する
 */
class LocationAccumulateStartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // The receiver's context is only valid during onReceive, so the service gets the
            // application context.
            val applicationContext = context.applicationContext

            // サービスを起動
            LocationAccumulateService.startAccumulating(applicationContext, false)

        } catch ( e: Exception ) {
            // サービス起動失敗でもメッセージは出さない
        }
    }
}
