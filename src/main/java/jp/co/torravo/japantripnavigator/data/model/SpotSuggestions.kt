/*
 * Parcels a list of suggestions that cannot be null as a count followed by each Suggestion's own
 * parcel data, in list order.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class SpotSuggestions(
    val value: List<Suggestion>
) : Parcelable {
    /**
     * The leading count sets how many Suggestion records are read; an empty list writes just 0 and
     * reads back as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { count -> ArrayList<Suggestion>(count).apply { repeat(count) { add(Suggestion.CREATOR.createFromParcel(parcel)) } } }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value.size)
        for(sugg in value) { sugg.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpotSuggestions> {
        override fun createFromParcel(parcel: Parcel): SpotSuggestions {
            return SpotSuggestions(parcel)
        }

        override fun newArray(size: Int): Array<SpotSuggestions?> {
            return arrayOfNulls(size)
        }
    }
}
