/*
 * Holds a single key/value pair for a search. It is parceled as two strings, and both must be
 * present when read back.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class SearchParam(
    val key: String,
    val value: String
) : Parcelable {
    /**
     * The !! throws if a null string is read. Because key and value are non-null types,
     * writeToParcel never writes null for them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchParam> {
            override fun createFromParcel(parcel: Parcel): SearchParam {
                return SearchParam(parcel)
            }

            override fun newArray(size: Int): Array<SearchParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
