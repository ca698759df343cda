/*
 * Shows outgoing BotMessage text messages in the chat list; onBind only calls the library holder,
 * so binding is the same as the default.
 */
package jp.co.torravo.japantripnavigator.ui.chat.holder

import android.view.View

import com.stfalcon.chatkit.messages.MessageHolders

import jp.co.torravo.japantripnavigator.data.model.BotMessage

class CustomOutcomingTextMessageViewHolder(itemView: View) : MessageHolders.OutcomingTextMessageViewHolder<BotMessage>(itemView) {

    override fun onBind(message: BotMessage) {
        super.onBind(message)
    }

}
