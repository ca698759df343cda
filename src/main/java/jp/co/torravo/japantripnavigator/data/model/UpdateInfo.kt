/*
 * Carries the store link and the forced flag, written to a Parcel and read back by hand in a fixed
 * order: url as a string, then the flag as an int, so the two methods must change together.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 強制アップデート情報: the store url and whether the update is forced.
 */
data class UpdateInfo(
        val url: String,
        @Json(name = "is_forced") val isForced: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UpdateInfo> {
        override fun createFromParcel(parcel: Parcel): UpdateInfo {
            // A null url string comes back as empty, and any non-zero int reads as forced.
            return UpdateInfo(parcel.readString() ?: "", parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<UpdateInfo?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(if (isForced) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
