/*
 * Holds a category value with its count and name. Moshi maps the annotated fields from JSON, and
 * the class passes between Android components as a Parcelable that writes the three fields in
 * declaration order.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CategoryCode(
    @Json(name="value")
    var value: String?,
    @Json(name="count")
    var count: Int,
    val categoryName: String?
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, so changing only one of
     * the two orders corrupts every field after the change.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeInt(count)
        parcel.writeString(categoryName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryCode> {
        override fun createFromParcel(parcel: Parcel): CategoryCode {
            return CategoryCode(parcel)
        }

        override fun newArray(size: Int): Array<CategoryCode?> {
            return arrayOfNulls(size)
        }
    }
}
