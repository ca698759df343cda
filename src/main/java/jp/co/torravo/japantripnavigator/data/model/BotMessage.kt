/*
 * Chat message for ChatKit lists that Android can parcel between screens. It exposes its fields
 * only through the IMessage and image-content getters, and it may also carry plan items and spots.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.MessageContentType
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Parcelize
data class BotMessage(
    private val id: String,
    private val user: BotUser,
    private val text: String?,
    private val imageUrl: String? = null,
    private val createdAt: Date = Date(),
    val planItem: List<PlanItem>? = null,
    val spot: List<Spot>? = null,
) : Parcelable, IMessage, MessageContentType.Image {

    override fun getId(): String = id

    override fun getCreatedAt(): Date {
        return createdAt
    }

    override fun getUser(): BotUser {
        return user
    }

    override fun getText(): String? {
        return text
    }

    override fun getImageUrl(): String? {
        return imageUrl
    }

    override fun describeContents(): Int {
        return 0
    }
}
