/*
 * Holds an optional latitude and longitude pair. Each value is parcelled as a presence int,
 * followed by the double only when that value is non-null.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class Coord(
    val lat: Double?, // 緯度（例：35.66000 )
    val lon: Double? // 経度（例：139.70003 )
) : Parcelable {
    /**
     * Reads must follow the write order of lat then lon; for example, lat = 35.66 with lon = null
     * parcels as 1, 35.66, 0 and reads back unchanged.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        lat?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        lon?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Coord> {
        override fun createFromParcel(parcel: Parcel): Coord {
            return Coord(parcel)
        }

        override fun newArray(size: Int): Array<Coord?> {
            return arrayOfNulls(size)
        }
    }
}
