/*
 * Pairs an id string with an optional Spot for parceling. The id is written first, then a 0 flag
 * for no spot, or a 1 flag followed by the spot's fields.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class SpotItem(
    val id: String?,
    val spot: Spot?
) : Parcelable {
    /**
     * Reading must follow the same order as writing: the id string comes before the spot flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if(parcel.readInt() == 0) null else Spot.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        spot?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpotItem> {
        override fun createFromParcel(parcel: Parcel): SpotItem {
            return SpotItem(parcel)
        }

        override fun newArray(size: Int): Array<SpotItem?> {
            return arrayOfNulls(size)
        }
    }
}
