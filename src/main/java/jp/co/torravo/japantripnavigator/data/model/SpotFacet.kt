/*
 * Wraps one optional Facet so it can be parceled, writing a 0 flag for null, or a 1 flag followed
 * by the Facet's own fields.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class SpotFacet(
    val facets: Facet?
) : Parcelable {
    /**
     * The flag is read first, and on 1 the Facet creator reads its fields from the same parcel
     * position, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Facet.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(facets != null) {
            parcel.writeInt(1)
            facets.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpotFacet> {
        override fun createFromParcel(parcel: Parcel): SpotFacet {
            return SpotFacet(parcel)
        }

        override fun newArray(size: Int): Array<SpotFacet?> {
            return arrayOfNulls(size)
        }
    }
}
