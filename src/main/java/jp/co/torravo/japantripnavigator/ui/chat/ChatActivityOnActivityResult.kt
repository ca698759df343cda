/*
 * Sends an activity result to ChatActivity by request code: 100 goes to pickedImage, 200 goes to
 * addComment, and any other code returns false to show it was not handled.
 */
package jp.co.torravo.japantripnavigator.ui.chat

import android.content.Intent
import onactivityresult.internal.IOnActivityResult

// region generated code

class `ChatActivity$$OnActivityResult`<T : ChatActivity> : IOnActivityResult<T> {
    override fun onResult(target: T, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            100 -> {
                target.pickedImage(resultCode, data)
                true
            }
            200 -> {
                target.addComment(resultCode, data)
                true
            }
            else -> false
        }
    }
}

// endregion
