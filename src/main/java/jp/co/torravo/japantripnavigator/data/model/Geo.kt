/*
 * Geo holds a nullable list of nullable coordinates and a type string, and exposes lon and lat by
 * position in that list. In the Parcel, the list is written as a presence flag and a size, then
 * each element as its own flag followed by the double if the element is present; the type string
 * comes last.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class Geo(
    val coordinates: List<Double?>?,
    val type: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            mutableListOf<Double?>().apply{
                val size = parcel.readInt()
                for (idx:Int in 1 .. size) {
                    // The per-element flag lets null entries survive a round trip. For example,
                    // [139.7, null] is written as 1, 2, 1, 139.7, 0.
                    add(if(parcel.readInt() != 0 ) parcel.readDouble() else null)
                }
            }
        } else null,
        parcel.readString()
    ) {
    }

    /**
     * lon is null only when coordinates is null. An empty list throws IndexOutOfBoundsException
     * here, and a list with one element does the same in lat.
     */
    val lon: Double?
        get() = coordinates?.get(0)

    val lat: Double?
        get() = coordinates?.get(1)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        coordinates?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it?.let {
                    parcel.writeInt(1)
                    parcel.writeDouble(it)
                } ?: let {
                    parcel.writeInt(0)
                }
            }
        } ?: let { parcel.writeInt(0)}
        // writeString accepts null, and readString then returns null, so type needs no separate
        // flag.
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Geo> {
            override fun createFromParcel(parcel: Parcel): Geo {
                return Geo(parcel)
            }

            override fun newArray(size: Int): Array<Geo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
