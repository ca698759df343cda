/*
 * Wraps an optional list of Spot results so that it can be parceled. The list is encoded as a
 * presence flag, then a count, then each Spot written inline. A null list stays null after the
 * round trip, while an empty list comes back empty.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class SearchedSpotList(
    val spots: List<Spot>?
) : Parcelable {
    /**
     * Reads the flag first. If it is set, it reads the count and then calls Spot.CREATOR that many
     * times, consuming the records in sequence.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            Array<Spot?>(parcel.readInt()) { Spot.CREATOR.createFromParcel(parcel) }.toList()
                .filterNotNull()
        } else null
    ) {
    }

    /**
     * An empty list writes 1 and 0, whereas null writes only 0. This keeps the two cases apart.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (spots != null) {
            parcel.writeInt(1)
            parcel.writeInt(spots.size)
            spots.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchedSpotList> {
            override fun createFromParcel(parcel: Parcel): SearchedSpotList {
                return SearchedSpotList(parcel)
            }

            override fun newArray(size: Int): Array<SearchedSpotList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
