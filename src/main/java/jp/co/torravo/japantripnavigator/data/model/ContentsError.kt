/*
 * Holds an optional list of Error entries and parcels it so that null and empty lists stay
 * distinct: null writes a single 0, while an empty list writes 1 and then a size of 0.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class ContentsError(
        val errors: List<Error>?
) : Parcelable {

    // presence flag, then element count, then the elements themselves
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The list is presized to the read count and filled by calling the Error creator
                // once per element, so the count must match the number of entries written.
                ArrayList<Error>(size).apply {
                    repeat(size) { add(creatorOf<Error>().createFromParcel(parcel)) }
                }
            } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        errors?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { error ->
                error.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentsError> {
        override fun createFromParcel(parcel: Parcel): ContentsError {
            return ContentsError(parcel)
        }

        override fun newArray(size: Int): Array<ContentsError?> {
            return arrayOfNulls(size)
        }
    }
}
