/*
 * Bundles spots with optional categories and areas and parcels them as three consecutive sections.
 * Categories and areas each start with a presence flag, then a count and that many items. Spots
 * start directly with the count because that list cannot be null. The constructor reads the
 * sections in the same order that writeToParcel writes them.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class SpotGroup(
    val categories: List<Category>?,
    val spots: List<Spot>,
    val areas: List<Area>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null
            else parcel.readInt().let { count -> ArrayList<Category>(count).apply { repeat(count) { add(creatorOf<Category>().createFromParcel(parcel)) } } },
        parcel.readInt().let { count -> ArrayList<Spot>(count).apply { repeat(count) { add(Spot.CREATOR.createFromParcel(parcel)) } } },
        if (parcel.readInt() == 0) null
        else parcel.readInt().let { count -> ArrayList<Area>(count).apply { repeat(count) { add(Area.CREATOR.createFromParcel(parcel)) } } }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 then 0, so reading restores null
        // and empty as different values.
        categories?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (cat in it) { cat.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)

        parcel.writeInt(spots.size)
        for (spot in spots) { spot.writeToParcel(parcel, 0) }

        areas?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (area in it) { area.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpotGroup> {
        override fun createFromParcel(parcel: Parcel): SpotGroup {
            return SpotGroup(parcel)
        }

        override fun newArray(size: Int): Array<SpotGroup?> {
            return arrayOfNulls(size)
        }
    }
}
