/*
 * Describes one leg of a trip. Moshi fills it from JSON, mapping the snake_case keys named in
 * @Json onto the properties. Parcel support lets it pass between Android components: writeToParcel
 * and the Parcel constructor must keep the same field order. The first move type picks both the
 * icon and the color resource.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import jp.co.torravo.japantripnavigator.R

data class Route(
    val start: Coord?,
    val goal: Coord?,
    val distance: Int,
    val time: Int,
    @Json(name = "move_type")
    val moveType: List<String>?,
    @Json(name = "start_name")
    val startName: String?,
    @Json(name = "goal_name")
    val goalName: String?,
    @Json(name = "line_name")
    val lineName: String?,
    @Json(name = "line_color")
    val lineColor: String?,
    @Json(name = "disp_rentacar_banner")
    val isDispRentacarBanner: Boolean?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nullable Coord and the
     * nullable Boolean is preceded by a presence int, where 0 means null. Reordering either side
     * corrupts every later field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Coord.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Coord.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
    }

    /**
     * Coords are written inline after a 1 flag, without their own null marker. So the reader must
     * check the flag before handing the parcel to Coord.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (start != null) {
            parcel.writeInt(1)
            start.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (goal != null) {
            parcel.writeInt(1)
            goal.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(distance)
        parcel.writeInt(time)
        parcel.writeStringList(moveType)
        parcel.writeString(startName)
        parcel.writeString(goalName)
        parcel.writeString(lineName)
        parcel.writeString(lineColor)
        // A nullable Boolean takes two ints so that null stays distinct from false. For example,
        // false writes 1 then 0 and reads back as false, while null writes a single 0 and reads
        // back as null.
        if (isDispRentacarBanner != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isDispRentacarBanner) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Picks the drawable from the first move type only. A null list, an empty list or an
     * unrecognised value all fall through to the train icon.
     */
    val iconResId: Int
        get() {
            return when (moveType?.firstOrNull()) {
                "airplane" -> R.drawable.plane_icon
                "bus" -> R.drawable.bus_icon
                "ferry" -> R.drawable.ferry_icon
                else -> R.drawable.train_black_icon
            }
        }

    // Color resource id for the first move type
    val transportColor: Int
        get() {
            // Like iconResId, this falls back to the train color when the list is null, empty or
            // holds an unknown first value.
            return when (moveType?.firstOrNull()) {
                "airplane" -> R.color.tripplannerPlane
                "bus" -> R.color.tripplannerBus
                "ferry" -> R.color.tripplannerShip
                else -> R.color.tripplannerTrain
            }
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Route> {
            override fun createFromParcel(parcel: Parcel): Route {
                return Route(parcel)
            }

            override fun newArray(size: Int): Array<Route?> {
                return arrayOfNulls(size)
            }
        }
    }
}
