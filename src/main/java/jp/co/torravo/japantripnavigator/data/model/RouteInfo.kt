/*
 * Holds a list of route legs plus the overall time and distance, filled from JSON through the
 * @Json key names. It is parcelable so it can travel between components. Each Route is written
 * inline by its own writeToParcel and read back directly through Route's Parcel constructor.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RouteInfo(
    val result: List<Route>?,
    @Json(name = "total_time")
    val totalTime: Int,
    @Json(name = "total_distance")
    val totalDistance: Int
) : Parcelable {
    /**
     * The layout is a presence flag, then a count, then that many Route records, then the two
     * totals. For example, two routes give 1, 2, route, route, totalTime, totalDistance.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            Array<Route?>(parcel.readInt()) { Route(parcel) }.toList()
                .filterNotNull()
        } else null,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Size is written before the items so the reader knows how many Route records to consume
     * before the totals.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (result != null) {
            parcel.writeInt(1)
            parcel.writeInt(result.size)
            result.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(totalTime)
        parcel.writeInt(totalDistance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RouteInfo> {
            override fun createFromParcel(parcel: Parcel): RouteInfo {
                return RouteInfo(parcel)
            }

            override fun newArray(size: Int): Array<RouteInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
