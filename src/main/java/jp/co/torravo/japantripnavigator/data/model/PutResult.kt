/*
 * Carries a single nullable id string and parcels it with writeString and readString, which keep a
 * null id as null across the round trip.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class PutResult(
        val id: String?
) : Parcelable {
    companion object CREATOR: Parcelable.Creator<PutResult> {

        override fun createFromParcel(source: Parcel): PutResult {
            return PutResult(source.readString())
        }

        override fun newArray(size: Int): Array<PutResult?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int= 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }
}
