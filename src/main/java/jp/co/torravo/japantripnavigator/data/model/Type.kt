/*
 * Holds a value string and its count, which Moshi reads from the JSON keys value and count. It is
 * also copied through an Android Parcel.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Type(
        @Json(name = "value") val value: String?,
        @Json(name = "count") val count: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(value)
        writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Type> =
                object : Parcelable.Creator<Type> {
                    // Reads value before count, in the order writeToParcel wrote them. A null
                    // value comes back as null.
                    override fun createFromParcel(source: Parcel): Type =
                            Type(source.readString(), source.readInt())

                    override fun newArray(size: Int): Array<Type?> = arrayOfNulls(size)
                }
    }
}
