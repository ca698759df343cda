/*
 * Top-level parcelable collection holding a type, a list of Features and an overall bounding box.
 * writeToParcel emits a presence flag, a count and each Features serialized inline, then the bbox
 * as a flag, a count and doubles. The constructor consumes the same sequence and hands each entry
 * to Features.createFromParcel.
 */
package jp.co.torravo.japantripnavigator.data.model.shape

import android.os.Parcel
import android.os.Parcelable

data class Shape(
    val type: String?,
    val features: List<Features>?,
    val bbox: List<Double>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let {
            val count = parcel.readInt()
            val ret = ArrayList<Features>(count)
            // Reads count entries back to back. Each Features reads its own nested Geometry and
            // Properties, so a read/write order mismatch in any of those classes shifts every
            // later field, including bbox.
            for (x in count downTo 1) {
                ret.add(Features.createFromParcel(parcel))
            }
            ret
        },
        parcel.takeIf { it.readInt() != 0 }?.let {
            val length = parcel.readInt()
            val ret = ArrayList<Double>(length)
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
        features?.let {
            parcel.writeInt(1)
            val size = it.size
            parcel.writeInt(size)
            for (j in it) {
                j.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        bbox?.let {
            parcel.writeInt(1)
            val size = it.size
            parcel.writeInt(size)
            for (j in it) {
                parcel.writeDouble(j)
            }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Shape> {
        override fun createFromParcel(parcel: Parcel): Shape {
            return Shape(parcel)
        }

        override fun newArray(size: Int): Array<Shape?> {
            return arrayOfNulls(size)
        }
    }
}
