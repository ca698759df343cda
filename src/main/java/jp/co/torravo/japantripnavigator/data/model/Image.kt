/*
 * Image describes one picture record in which every field is optional and defaults to null. In the
 * Parcel, id and order are each written as a presence flag followed by the int, then the four
 * strings, then categories and areas, each as a flag, a size and the elements. The constructor's
 * arguments are evaluated from left to right, which is what keeps the reads in the same sequence
 * as the writes.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Image(
    val id: Int? = null,
    val order: Int? = null,
    val url: String? = null,
    val credit: String? = null,
    @Json(name = "sight_id")
    val sightId: String? = null,
    @Json(name = "sight_name")
    val sightName: String? = null,
    val categories: List<CategoryType>? = null,
    val areas: List<Area>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The list is read only when its flag was 1. An empty list is rebuilt as empty, not as
            // null.
            ArrayList<CategoryType>().apply {
                val size = parcel.readInt()
                for (idx: Int in 1..size) {
                    add(CategoryType.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        if (parcel.readInt() != 0) {
            ArrayList<Area>().apply {
                val size = parcel.readInt()
                for (idx: Int in 1..size) {
                    add(Area.CREATOR.createFromParcel(parcel))
                }
            }
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, id = 5 is written as 1, 5, while a null id is written as the single value
        // 0. The reader depends on this exact count.
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: let  { parcel.writeInt(0) }

        order?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: let { parcel.writeInt(0) }

        // These strings go through writeString, which accepts null, so they need no flag. Their
        // order must match the four readString calls in the constructor.
        parcel.writeString(url)
        parcel.writeString(credit)
        parcel.writeString(sightId)
        parcel.writeString(sightName)

        categories?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: let  { parcel.writeInt(0) }

        // areas is written last, so any field added after it must be read after the areas block.
        areas?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: let  { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(parcel)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }
}
