/*
 * Holds a season's code, name and remark as a Parcelable. writeToParcel and the Parcel constructor
 * must use the same order: a presence flag, the code only when the flag is 1, then name and
 * remark.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class Season(
    val code: Int?,
    val name: String?,
    val remark: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()) {
    }

    /** A bot plan's season: its period becomes the name, shown as the plan's target season. */
    constructor(start: String?, end: String?, alwaysOpen: Boolean?) :
            this(code = null, name = if (alwaysOpen == true) null else listOfNotNull(start, end).joinToString(" - "), remark = null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 1 or 0 flag lets a null code come back as null rather than as a default int; for
        // example, code 3 writes 1 then 3.
        if(code != null) {
            parcel.writeInt(1)
            parcel.writeInt(code)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(remark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            return Season(parcel)
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }
}
