/*
 * Parcels a list of spot groups as a count followed by each group's own parcel data, in list
 * order.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class SpotGrouping(
    val spotgroup: List<SpotGroup>
) : Parcelable {
    /**
     * The count read here sizes the list and sets how many SpotGroup records are read, so
     * writeToParcel must write the size before the groups.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { count -> ArrayList<SpotGroup>(count).apply { repeat(count) { add(SpotGroup.CREATOR.createFromParcel(parcel)) } } }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(spotgroup.size)
        for (group in spotgroup) { group.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpotGrouping> {
        override fun createFromParcel(parcel: Parcel): SpotGrouping {
            return SpotGrouping(parcel)
        }

        override fun newArray(size: Int): Array<SpotGrouping?> {
            return arrayOfNulls(size)
        }
    }
}
