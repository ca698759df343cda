/*
 * Groups three optional category levels and parcels them as a fixed sequence. Each slot is written
 * as a presence int, followed by the category's own parcel data when the category is present.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryType(
        val large: Category?,
        val middle: Category?,
        val small: Category?
) : Parcelable {
    /**
     * Each slot reads its flag first: a nonzero flag means a Category follows, and zero yields
     * null. The three reads must follow the large, middle, small write order.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) creatorOf<Category>().createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) creatorOf<Category>().createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) creatorOf<Category>().createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null category writes only a 0, so a parcel with all three levels null holds just three
        // ints.
        large?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        middle?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        small?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryType> {
        override fun createFromParcel(parcel: Parcel): CategoryType {
            return CategoryType(parcel)
        }

        override fun newArray(size: Int): Array<CategoryType?> {
            return arrayOfNulls(size)
        }
    }
}
