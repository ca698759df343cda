/*
 * Holds outline styling decoded from JSON, with line_style mapped to lineStyle. It moves the
 * fields across a Parcel in the same order and format as Inline.
 */
package jp.co.torravo.japantripnavigator.data.model.shape

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Outline(
    @Json(name = "line_style") val lineStyle: String?,
    val color: String?,
    val width: Int?,
    val opacity: Double?
) : Parcelable {
    /**
     * The nullable strings pass through readString and writeString as they are. The Int and Double
     * fields are preceded by a presence flag, so a null width writes only 0, and the reader then
     * skips the value read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lineStyle)
        parcel.writeString(color)
        width?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        opacity?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Outline> {
        override fun createFromParcel(parcel: Parcel): Outline {
            return Outline(parcel)
        }

        override fun newArray(size: Int): Array<Outline?> {
            return arrayOfNulls(size)
        }
    }

}
