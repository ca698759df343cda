/*
 * Wraps the list found under the JSON key coord_list so it can be passed as a Parcelable. It
 * writes a presence flag, a count and then each PointInfo, and reads them back in that order.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PointInfoList(
        @Json(name = "coord_list")
        val points: List<PointInfo>?
) : Parcelable {
    companion object CREATOR: Parcelable.Creator<PointInfoList> {

        override fun createFromParcel(source: Parcel): PointInfoList {
            // A 0 flag rebuilds a null list, while an empty list writes 1 followed by a count of 0
            // and comes back as an empty list, so the two cases stay distinct.
            return PointInfoList(if(source.readInt() != 0){
                val size = source.readInt()
                ArrayList<PointInfo>(size).apply {
                    repeat(size)
                    {
                        add(PointInfo.CREATOR.createFromParcel(source))
                    }
                }
            }else {
                null
            })
        }

        override fun newArray(size: Int): Array<PointInfoList?> = arrayOfNulls(size)
    }

    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if ( points !=null ){
            dest.writeInt(1)
            dest.writeInt(points.size)
            for (element in points){
                element.writeToParcel(dest,0)
            }
        }
        else
            dest.writeInt(0)
    }
}
