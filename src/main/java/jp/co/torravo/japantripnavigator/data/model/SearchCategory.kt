/*
 * Holds a search category's name, a count and a code. It can be parceled as three fields in a
 * fixed order, where the strings may be null.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class SearchCategory(
    val name: String?,
    val count: Int,
    val categoryCode: String?
) : Parcelable {
    /**
     * Mirrors writeToParcel: a string, then an int, then a string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(count)
        parcel.writeString(categoryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchCategory> {
            override fun createFromParcel(parcel: Parcel): SearchCategory {
                return SearchCategory(parcel)
            }

            override fun newArray(size: Int): Array<SearchCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
