/*
 * Holds an optional start and goal coordinate with their optional ids and names, read from JSON
 * keys such as start_id, and writes itself to or rebuilds itself from a Parcel. writeToParcel
 * emits the two coordinates, each after a presence flag, and then the four strings.
 * createFromParcel consumes them in the identical order, so reordering either side misaligns every
 * later field.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PointInfo (
        val start: Coord?,
        val goal: Coord?,
        @Json(name = "start_id")
        val startId: String? = null,
        @Json(name = "start_name")
        val startName: String?=null,
        @Json(name = "goal_id")
        val goalId: String?=null,
        @Json(name = "goal_name")
        val goalName: String?=null
):Parcelable{
        companion object CREATOR: Parcelable.Creator<PointInfo> {

                override fun createFromParcel(source: Parcel): PointInfo {
                        // Each coordinate is preceded by 1 when present and 0 when null; with no
                        // start and a goal, the stream begins 0, 1, then the goal's own fields.
                        return PointInfo(
                                if(source.readInt() != 0)
                                                Coord.CREATOR.createFromParcel(source)
                                else
                                        null,
                                if(source.readInt() != 0)
                                        Coord.CREATOR.createFromParcel(source)
                                else
                                        null,
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString()
                        )
                }

                override fun newArray(size: Int): Array<PointInfo?> = arrayOfNulls(size)
        }
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                if ( start !=null ){
                        dest.writeInt(1)
                        start.writeToParcel(dest, 0)
                }
                else
                        dest.writeInt(0)

                if ( goal !=null ){
                        dest.writeInt(1)
                        goal.writeToParcel(dest, 0)
                }
                else
                        dest.writeInt(0)

                // Parcel.writeString records null strings itself and readString returns them as
                // null, so the ids and names need no separate flag.
                dest.writeString(startId)
                dest.writeString(startName)
                dest.writeString(goalId)
                dest.writeString(goalName)
        }
}
