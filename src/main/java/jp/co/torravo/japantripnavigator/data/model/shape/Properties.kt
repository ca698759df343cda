/*
 * Groups a feature's route attributes with its Inline and Outline styles, mapping the JSON key
 * route_no to routeNo. It parcels them in the fixed order ways, section, inline, outline, routeNo.
 */
package jp.co.torravo.japantripnavigator.data.model.shape

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Properties(
    val ways: String?,
    val section: String?,
    val inline: Inline?,
    val outline: Outline?,
    @Json(name = "route_no")
    val routeNo: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { Inline.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { Outline.createFromParcel(parcel) },
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ways)
        parcel.writeString(section)
        inline?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        outline?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(routeNo)
    }

    companion object CREATOR : Parcelable.Creator<Properties> {
        override fun createFromParcel(parcel: Parcel): Properties {
            return Properties(parcel)
        }

        override fun newArray(size: Int): Array<Properties?> {
            return arrayOfNulls(size)
        }
    }
}
