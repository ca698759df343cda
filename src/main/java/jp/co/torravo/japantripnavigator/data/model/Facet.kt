/*
 * Facet holds two optional lists, mapped from the JSON keys category_codes and type, and can be
 * passed through an Android Parcel. writeToParcel writes category_codes and then type. The Parcel
 * constructor reads them back in that same order, so the two sides must always be changed
 * together. Each element is written by its own writeToParcel and read by its CREATOR, so
 * CategoryCode and Type must keep their own formats symmetric.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Facet(
    @Json(name = "category_codes")
    val category_codes: List<CategoryCode>?,
    @Json(name = "type")
    val type: List<Type>?
) : Parcelable {
    // Each list is preceded by a presence flag (1 = present, 0 = null) and its size
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            ArrayList<CategoryCode>().apply {
                val size = parcel.readInt()
                // When size is 0 the range 1..0 is empty, so the result is an empty list rather
                // than null. This keeps an empty list distinct from an absent one.
                for (idx: Int in 1..size) {
                    add(CategoryCode.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        if (parcel.readInt() != 0) {
            ArrayList<Type>().apply {
                val size = parcel.readInt()
                for (idx: Int in 1..size) {
                    add(Type.CREATOR.createFromParcel(parcel))
                }
            }
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        category_codes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                // Elements are written one after another with no separator, so the reader depends
                // on each element reading exactly what it wrote.
                it.writeToParcel(parcel, 0)
            }
        } ?: let { parcel.writeInt(0) }

        type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: let { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Facet> {
            override fun createFromParcel(parcel: Parcel): Facet {
                return Facet(parcel)
            }

            override fun newArray(size: Int): Array<Facet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
