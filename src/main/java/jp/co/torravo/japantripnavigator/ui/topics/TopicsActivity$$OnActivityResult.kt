package jp.co.torravo.japantripnavigator.ui.topics

import android.content.Intent
import onactivityresult.internal.IOnActivityResult

/**
 * Maps request codes 100 (topic type) and 101 (area) to their handlers. Any other code returns
 * false, meaning unhandled.
 */
class `TopicsActivity$$OnActivityResult`<T : TopicsActivity> : IOnActivityResult<T> {

    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            100 -> {
                target.reloadCondition(resultCode, data)
                true
            }
            101 -> {
                target.reloadArea(resultCode)
                true
            }
            else -> false
        }
    }
}
