/*
 * Holds a location reading with altitude, horizontal accuracy, latitude, longitude and speed.
 * horizontalAccuracy is mapped from the JSON key horizontal_accuracy, and all five values are
 * parcelled as plain doubles.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Coordinate(
    val altitude: Double,
    @Json(name = "horizontal_accuracy")
    val horizontalAccuracy: Double,
    val latitude: Double,
    val longitude: Double,
    val speed: Double
) : Parcelable {
    /**
     * All fields are non-null, so no presence flags are written, and the five reads depend only on
     * matching the writeToParcel order, altitude first and speed last.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(altitude)
        parcel.writeDouble(horizontalAccuracy)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(speed)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Coordinate> {
        override fun createFromParcel(parcel: Parcel): Coordinate {
            return Coordinate(parcel)
        }

        override fun newArray(size: Int): Array<Coordinate?> {
            return arrayOfNulls(size)
        }
    }
}
