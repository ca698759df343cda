/*
 * Holds line styling (style, color, width and opacity) decoded from JSON, where the key line_style
 * maps to lineStyle. It parcels these fields in declaration order, using the same layout as
 * Outline.
 */
package jp.co.torravo.japantripnavigator.data.model.shape

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Inline(
    @Json(name = "line_style")
    val lineStyle: String?,
    val color: String?,
    val width: Int?,
    val opacity: Double?
) : Parcelable {
    /**
     * Strings are read directly because writeString accepts null. Width and opacity each need a
     * 1/0 flag before the value, and the read order must mirror writeToParcel.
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

    companion object CREATOR : Parcelable.Creator<Inline> {
        override fun createFromParcel(parcel: Parcel): Inline {
            return Inline(parcel)
        }

        override fun newArray(size: Int): Array<Inline?> {
            return arrayOfNulls(size)
        }
    }

}
