/*
 * Holds a plan the user builds (its spots, an optional copied spot list, and optional start and
 * goal spots) and passes it between Android components through a Parcel. writeToParcel and
 * createFromParcel must read and write in the same order: id, name, spot count and spots, date,
 * then a 0/1 flag before copiedSpots, startSpot and goalSpot. toPlan turns the plan into a Plan
 * and picks the cover images from the spots.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

class CreatedPlan(
    var id: String? = null,
    var name : String? = null,
    var spots: MutableList<Spot> = mutableListOf(),
    var createdDateStr: String? = null,
    var copiedSpots: List<Spot>? = null,
    var startSpot: Spot? = null,
    var goalSpot: Spot? = null

) : Parcelable {

    /**
     * Only name, spots and createdDateStr are carried over, and copiedSpots, startSpot and
     * goalSpot are dropped.
     */
    fun toPlan() = Plan(
        id = null,
        name = name,
        summary = null,
        images = getPlanImage(spots),
        spots = spots,
        season = null,
        keywords = null,
        startPoint = null,
        createdDateStr = createdDateStr,
        tours = null
    )

    /**
     * Reads spots[0] every time, so an empty list throws IndexOutOfBoundsException, and a STATION
     * or AIRPORT first spot needs a second one. For example, [STATION, TEMPLE] returns TEMPLE's
     * images, and null images become an empty list.
     */
    private fun getPlanImage(spots: MutableList<Spot>):List<Image> {
        return  if (spots[0].type == "STATION" || spots[0].type == "AIRPORT"){
            spots[1].images ?: emptyList()
        } else {
            spots[0].images ?: emptyList()
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // The count goes first so createFromParcel knows how many Spot records follow.
        parcel.writeInt(spots.size)
        for (spot in spots) {
            spot.writeToParcel(parcel, 0)
        }
        parcel.writeString(createdDateStr)
        // The 1/0 flag lets the reader tell a null list from an empty one.
        if (copiedSpots != null) {
            parcel.writeInt(1)
            parcel.writeInt(copiedSpots!!.size)
            for(spot in copiedSpots!!) {
                spot.writeToParcel(parcel, 0)
            }
        }else {
            parcel.writeInt(0)
        }
        if (startSpot != null) {
            parcel.writeInt(1)
            startSpot!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (goalSpot != null) {
            parcel.writeInt(1)
            goalSpot!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Android looks for a field named CREATOR to rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CreatedPlan> {
        override fun createFromParcel(parcel: Parcel): CreatedPlan {
            val id = parcel.readString()
            val name = parcel.readString()
            val spotSize =  parcel.readInt()
            val spots = mutableListOf<Spot>()
            for (i in 0 until spotSize)
                spots.add(Spot.CREATOR.createFromParcel(parcel))
            val createdDateStr = parcel.readString()
            // Starts out empty and is set to null only when the flag is 0, so an empty list that
            // was written comes back empty and not null.
            var copiedSpots: MutableList<Spot>? = mutableListOf()
            var startSpot: Spot? = null
            var goalSpot: Spot? = null
            var size =  0
            if (parcel.readInt() != 0) {
                size = parcel.readInt()
                for (i in 0 until size)
                    copiedSpots!!.add(Spot.CREATOR.createFromParcel(parcel))
            } else {
                copiedSpots = null
            }
            if (parcel.readInt() != 0) {
                startSpot = Spot.CREATOR.createFromParcel(parcel)
            }
            if (parcel.readInt() != 0) {
                goalSpot = Spot.CREATOR.createFromParcel(parcel)
            }

            return CreatedPlan(id, name, spots, createdDateStr, copiedSpots, startSpot, goalSpot)
        }

        override fun newArray(size: Int): Array<CreatedPlan?> {
            return arrayOfNulls(size)
        }
    }
}
