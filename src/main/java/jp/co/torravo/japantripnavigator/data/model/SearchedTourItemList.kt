/*
 * Holds a page of tour items with a total and a token, all parceled in one fixed order. The order
 * is: a presence flag, then the item count, then each TourItem inline, then total, then token.
 * Reading uses TourItem.CREATOR for each item, so the count must match what was written.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class SearchedTourItemList(
    val items: List<TourItem>?,
    val total: Int,
    val token: String
) : Parcelable {
    /**
     * The items must be fully consumed before total and token are read. The !! on the token
     * matches its non-null type, and it throws if a null string is read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            Array<TourItem?>(parcel.readInt()) { TourItem.CREATOR.createFromParcel(parcel) }.toList()
                .filterNotNull()
        } else null,
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    /**
     * Three items would produce 1, 3, item, item, item, total, token. A null list produces 0,
     * total, token.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (items != null) {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(total)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchedTourItemList> {
            override fun createFromParcel(parcel: Parcel): SearchedTourItemList {
                return SearchedTourItemList(parcel)
            }

            override fun newArray(size: Int): Array<SearchedTourItemList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
