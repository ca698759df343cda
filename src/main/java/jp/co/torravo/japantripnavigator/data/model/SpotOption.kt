/*
 * Holds a code and a level, each with a display name, read from JSON by Moshi and made parcelable.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class SpotOption(
    val code: Int? = null,
    @Json(name="code_name")
    var codeName: String? = null,
    var level: Int? = null,
    @Json(name="level_name")
    var levelName: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() ==0) null else parcel.readInt(),
        parcel.readString(),
        if(parcel.readInt() ==0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable Int is written as a flag and then its value, giving the layout flag, code,
        // codeName, flag, level, levelName. For example, a null code and level 2 write 0,
        // codeName, 1, 2, levelName.
        code?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(codeName)
        level?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(levelName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpotOption> {
        override fun createFromParcel(parcel: Parcel): SpotOption {
            return SpotOption(parcel)
        }

        override fun newArray(size: Int): Array<SpotOption?> {
            return arrayOfNulls(size)
        }
    }
}
