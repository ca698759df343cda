/*
 * Chat input that keeps text on one line by using the plain text input type. It trims leading and
 * trailing whitespace before passing changes to the base MessageInput, so the base never sees
 * padding spaces.
 */
package jp.co.torravo.japantripnavigator.ui.chat

import android.content.Context
import android.text.InputType
import android.util.AttributeSet

import com.stfalcon.chatkit.messages.MessageInput

class MessageInputOneLine @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MessageInput(context, attrs, defStyleAttr) {

    init {
        messageInput.inputType = InputType.TYPE_CLASS_TEXT
    }

    public override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        super.onTextChanged(s?.trim(), start, count, after)
    }
}
