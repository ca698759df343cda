/*
 * Holds one category's group of spots, along with the area, and copies it into an Android Parcel
 * and back. A Parcel carries no field names, so writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order. Each nested Spot goes through Spot's own parcel
 * methods.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class SpotsGroupResult(
    var categoryName : String = "",
    var spotNum : Int = 0,
    var categorySpotList : List<Spot> = arrayListOf(),
    var categoryCode : Int = 0,
    var areaCode: String? = "",
    var areaName: String? = ""
):Parcelable {

    override fun describeContents()=0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(categoryName)
        writeInt(spotNum)
        // The list length is written before the spots so that the reader knows how many Spot
        // records follow. An empty list writes just 0.
        writeInt(categorySpotList.size)
        categorySpotList.forEach { spot -> spot.writeToParcel(this, 0) }
        writeInt(categoryCode)
        writeString(areaCode)
        writeString(areaName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpotsGroupResult> =
            object : Parcelable.Creator<SpotsGroupResult> {
                override fun createFromParcel(source: Parcel): SpotsGroupResult =
                    SpotsGroupResult(
                        source.readString()!!,//categoryName
                        source.readInt(),//spotNum
                        ArrayList<Spot>().apply {
                            // Reads the count written ahead of the spots. For a count of 3, the
                            // loop calls Spot.CREATOR three times, and each call consumes one
                            // Spot.
                            val size = source.readInt()//categorySpotList
                            for (i in 0 until size)
                                this.add(Spot.CREATOR.createFromParcel(source))
                        },//categorySpotList
                        source.readInt(),//categoryCode
                        source.readString(),//areaCode
                        source.readString()//areaName
                    )
                override fun newArray(size: Int): Array<SpotsGroupResult?> = arrayOfNulls(size)
            }
    }
}
