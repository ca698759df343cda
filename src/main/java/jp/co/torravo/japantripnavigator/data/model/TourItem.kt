/*
 * Wraps a single Tour so it can travel through an Android Parcel. Its parcel form is exactly the
 * Tour's, with nothing added before or after it.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

data class TourItem(
        val tour: Tour
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        tour.writeToParcel(this, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourItem> =
                object : Parcelable.Creator<TourItem> {
                    // Reads one Tour with Tour.CREATOR, matching the single Tour write in
                    // writeToParcel.
                    override fun createFromParcel(source: Parcel): TourItem =
                            TourItem(Tour.CREATOR.createFromParcel(source))

                    override fun newArray(size: Int): Array<TourItem?> = arrayOfNulls(size)
                }
    }
}
