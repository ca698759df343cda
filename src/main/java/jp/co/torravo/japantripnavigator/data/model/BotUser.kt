/*
 * Sender of a chat message, given to ChatKit as an IUser and parcelled along with its message. The
 * avatar may be null, and the private fields avoid clashing with the overridden getters.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable
import com.stfalcon.chatkit.commons.models.IUser
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BotUser(
    private val id: String,
    private val name: String,
    private val avatar: String? = null
) :  IUser, Parcelable {

    override fun getId(): String {
        return id
    }

    override fun getName(): String {
        return name
    }

    override fun getAvatar(): String? {
        return avatar
    }

}
