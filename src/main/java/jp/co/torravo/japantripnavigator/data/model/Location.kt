/*
 * Holds an optional latitude and longitude as a Parcelable. Each coordinate is written as a
 * presence flag, followed by the double only when present. The Parcel constructor reads them back
 * in the same order, lat then lon.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class Location(
    var lat: Double?,
    var lon: Double?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        lat = if (parcel.readInt() != 0) parcel.readDouble() else null,
        lon = if (parcel.readInt() != 0) parcel.readDouble() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the var into a local lets the null check and the write see the same value, since
        // Kotlin does not smart-cast mutable properties.
        val lat = this.lat
        if (lat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        } else {
            parcel.writeInt(0)
        }
        val lon = this.lon
        if (lon != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lon)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location = Location(parcel)

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }
}
