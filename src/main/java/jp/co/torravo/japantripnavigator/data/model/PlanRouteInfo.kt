/*
 * Carries a planned route result decoded from JSON by Moshi and lets it pass between Android
 * components as a Parcelable. writeToParcel flattens the fields into a fixed sequence of ints and
 * nested objects, and CREATOR.createFromParcel reads that same sequence back in the same order, so
 * the two sides must change together. Each nullable list is framed by a presence flag of 1 or 0,
 * followed by a size when it is present.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class PlanRouteInfo (
  val result:List<List<Route>>?,
  @Json(name = "total_time")
  val totalTime: Int,
  @Json(name = "total_distance")
  val totalDistance: Int,
  @Json(name = "errors")
  val errors: List<Error>? = null

    ):Parcelable{

    companion object CREATOR: Parcelable.Creator<PlanRouteInfo> {

        override fun createFromParcel(source: Parcel): PlanRouteInfo {

            // Nested lists are read as the outer count, then for each inner list its count and its
            // Routes; for [[a],[b,c]] the stream is 1, 2, 1, a, 2, b, c.
            val result = if (source.readInt() != 0) {
                val _len = source.readInt()
                ArrayList<List<Route>>(_len).apply {
                    repeat(_len){
                        val _len2 = source.readInt()
                        ArrayList<Route>(_len2).apply {
                            repeat(_len2) { add(Route.CREATOR.createFromParcel(source)) }
                        }.also { add(it) }
                    }

                }
            }else { null
            }

            // Kotlin evaluates these arguments left to right, so totalTime is read before
            // totalDistance, matching the order in which writeToParcel writes them.
            return PlanRouteInfo(
                result,
                source.readInt(),
                source.readInt(),
                if (source.readInt() != 0) {
                    val _len = source.readInt()
                    ArrayList<Error>(_len).apply {
                        repeat(_len) { add(creatorOf<Error>().createFromParcel(source)) }
                    }
                }else {
                    null
                }
            )
        }
        override fun newArray(size: Int): Array<PlanRouteInfo?> = arrayOfNulls(size)
    }
    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (result != null) {
            dest.writeInt(1)
            dest.writeInt(result.size)
            for (element in result) {
                dest.writeInt(element.size)
                for (element2 in element) {
                    element2.writeToParcel(dest,0)
                }
            }
        } else {
            dest.writeInt(0)

        }
        dest.writeInt(totalTime)
        dest.writeInt(totalDistance)
        if (errors != null) {
            dest.writeInt(1)
            dest.writeInt(errors.size)
            for (element in errors) {
                element.writeToParcel(dest,0)
            }
        } else {
            dest.writeInt(0)

        }
    }
}
