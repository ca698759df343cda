/*
 * Holds an article summary mapped from JSON by Moshi and passed between components as a
 * Parcelable. Its six strings are written and read back in the same order.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Article(val id: String?,
                   val title: String?,
                   @Json(name = "area_name") val areaName: String?,
                   @Json(name = "genre_name") val genreName: String?,
                   @Json(name = "image_url") val imageUrl: String?,
                   @Json(name = "article_url") val articleUrl: String?) : Parcelable {

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article {
            // The reads must follow the order in writeToParcel. A null written with writeString
            // comes back as null from readString.
            return Article(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(areaName)
        parcel.writeString(genreName)
        parcel.writeString(imageUrl)
        parcel.writeString(articleUrl)
    }

    /**
     * A return of 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
