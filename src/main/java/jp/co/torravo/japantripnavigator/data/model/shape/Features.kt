/*
 * Moves one shape entry across an Android Parcel. The secondary constructor reads fields in
 * exactly the order that writeToParcel writes them, so the two must change together. Each nullable
 * object or list is preceded by an int flag: 1 means present and 0 means null. Nested Geometry and
 * Properties write their fields into the same parcel.
 */
package jp.co.torravo.japantripnavigator.data.model.shape

import android.os.Parcel
import android.os.Parcelable

data class Features(
    val type: String?,
    val geometry: Geometry?,
    val properties: Properties?,
    val bbox: List<Double>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { Geometry.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { Properties.CREATOR.createFromParcel(parcel) },
        parcel.takeIf { it.readInt() != 0 }?.let {
            val length = parcel.readInt()
            val ret = ArrayList<Double>(length)
            // This loop runs length times, so a count of 0 gives an empty list, which stays
            // distinct from null through the flag. For example, a four-value bbox is written as 1,
            // 4 and then four doubles.
            for (x in length downTo 1) {
                ret.add(parcel.readDouble())
            }
            ret
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        geometry?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        properties?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        bbox?.let {
            parcel.writeInt(1)
            val length = it.size
            parcel.writeInt(length)
            for (x in it) {
                parcel.writeDouble(x)
            }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Features> {
        override fun createFromParcel(parcel: Parcel): Features {
            return Features(parcel)
        }

        override fun newArray(size: Int): Array<Features?> {
            return arrayOfNulls(size)
        }
    }
}
