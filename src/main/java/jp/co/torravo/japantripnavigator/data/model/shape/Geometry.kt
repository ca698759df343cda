/*
 * Parcels a geometry type and its coordinates, a list of points where each point is a list of
 * doubles. Coordinates are written as a presence flag and the point count, then each point's own
 * length and values. The constructor reads them back in the same order, so points of different
 * lengths keep their sizes.
 */
package jp.co.torravo.japantripnavigator.data.model.shape

import android.os.Parcel
import android.os.Parcelable

data class Geometry(
    val type: String?,
    val coordinates: List<List<Double>>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let {
            val count = parcel.readInt()
            val ret = ArrayList<List<Double>>(count)
            // For example, [[139.7, 35.6], [139.8, 35.7]] is written as 1, 2, 2, 139.7, 35.6, 2,
            // 139.8, 35.7. A count of 0 gives an empty list, not null.
            for (x in count downTo 1) {
                val length = parcel.readInt()
                val ret2 = ArrayList<Double>(length)
                for (y in length downTo 1) {
                    ret2.add(parcel.readDouble())
                }
                ret.add(ret2)
            }
            ret
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        coordinates?.let {
            parcel.writeInt(1)
            val size = it.size
            parcel.writeInt(size)
            for (i in it) {
                val size2 = i.size
                parcel.writeInt(size2)
                for (j in i) {
                    parcel.writeDouble(j)
                }
            }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Geometry> {
        override fun createFromParcel(parcel: Parcel): Geometry {
            return Geometry(parcel)
        }

        override fun newArray(size: Int): Array<Geometry?> {
            return arrayOfNulls(size)
        }
    }
}
