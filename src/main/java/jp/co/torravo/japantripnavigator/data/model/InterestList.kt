/*
 * Wraps a nullable list of Interest objects so it can be passed as one Parcelable. The list is
 * written as a 1/0 presence flag, then its count, then each Interest. The Parcel constructor reads
 * that sequence back and gives null when the flag is 0.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class InterestList (
    val items: List<Interest>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) mutableListOf<Interest>().apply {
            repeat(parcel.readInt()) { add(Interest.CREATOR.createFromParcel(parcel)) }
        } else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (items != null) {
            parcel.writeInt(1)
            // With flag 1 and count 0, the list reads back as empty rather than null.
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<InterestList> {
        override fun createFromParcel(parcel: Parcel): InterestList {
            return InterestList(parcel)
        }

        override fun newArray(size: Int): Array<InterestList?> {
            return arrayOfNulls(size)
        }
    }
}
