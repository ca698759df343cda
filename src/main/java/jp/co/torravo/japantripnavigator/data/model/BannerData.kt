/*
 * Holds a banner's image URL and link URL. Moshi maps image_url, and the banner is passed between
 * components as a Parcelable by writing both strings and reading them back in the same order.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class BannerData(@Json(name = "image_url") val imageUrl: String,
                      val url: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BannerData> {
        override fun createFromParcel(parcel: Parcel): BannerData {
            // Reads imageUrl and then url, the same order that writeToParcel writes them.
            return BannerData(
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<BannerData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }
}
