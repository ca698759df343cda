/*
 * Carries an id and a name for a suggestion, and copies them through an Android Parcel as two
 * strings.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class Suggestion(val id: String, val name: String) : Parcelable {
    override fun describeContents()=0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Suggestion> =
            object : Parcelable.Creator<Suggestion> {
                // Reads id and then name, in the order writeToParcel wrote them. The !! means a
                // null string in the Parcel throws NullPointerException.
                override fun createFromParcel(source: Parcel): Suggestion =
                    Suggestion(
                        source.readString()!!,
                        source.readString()!!
                    )
                override fun newArray(size: Int): Array<Suggestion?> = arrayOfNulls(size)
            }
    }
}
