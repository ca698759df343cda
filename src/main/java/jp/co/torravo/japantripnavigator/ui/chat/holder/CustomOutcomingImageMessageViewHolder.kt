/*
 * Binds outgoing BotMessage image messages through the library holder and then makes the image
 * tappable. A tap opens the full-screen gallery activity for that image.
 */
package jp.co.torravo.japantripnavigator.ui.chat.holder

import android.view.View

import com.stfalcon.chatkit.messages.MessageHolders

import jp.co.torravo.japantripnavigator.data.model.BotMessage
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.ui.widget.ImageSlideGalleryActivity

class CustomOutcomingImageMessageViewHolder(itemView: View) : MessageHolders.OutcomingImageMessageViewHolder<BotMessage>(itemView) {

    override fun onBind(message: BotMessage) {
        super.onBind(message)
        // A click listener is set only when imageUrl is non-null. The URL is wrapped in a single
        // Image and passed to the gallery intent.
        message.imageUrl?.let { imageUrl ->
            // Tapping the image opens it in the full-screen gallery
            image.setOnClickListener {
                // The context is read when the image is tapped, not when the row is bound.
                itemView.context?.let {
                    it.startActivity(ImageSlideGalleryActivity.createIntent(it, Image(url = imageUrl)))
                }
            }
        }
    }

}
