/*
 * Pairs a type string with a list of id strings, and passes both through an Android Parcel.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class Target(var type: String?, var id: List<String>?) : Parcelable {

    override fun describeContents()=0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeStringList(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Target> =
            object : Parcelable.Creator<Target> {
                override fun createFromParcel(source: Parcel): Target =
                    Target(
                        source.readString(),
                        source.createStringArrayList()
                    )
                override fun newArray(size: Int): Array<Target?> = arrayOfNulls(size)
            }
    }
}
