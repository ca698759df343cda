/*
 * Describes a tour that Moshi decodes from JSON, where the Json annotations map snake_case keys
 * such as tour_url onto the properties. It is also copied through an Android Parcel. writeToParcel
 * and createFromParcel walk the same ten fields in the same order. The nullable spot list is
 * framed by a presence flag and a count, and each Spot uses its own parcel methods.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Tour(
        val id: String,
        val name: String,
        val summary: String?,
        @Json(name = "tour_url") val tourUrl: String?,
        @Json(name = "data_source") val dataSource: Int,
        @Json(name = "image_url") val imageUrl: String,
        @Json(name = "lang_code") val langCode: Int,
        val spots: List<Spot>?,
        @Json(name = "tour_dept") val tourDept: String?,
        @Json(name = "image_credit") val imageCredit: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(summary)
        writeString(tourUrl)
        writeInt(dataSource)
        writeString(imageUrl)
        writeInt(langCode)
        // presence flag precedes the spot list
        if (spots != null) {
            // Writing 1 marks a present list, and its size follows. An empty list still writes 1
            // and then 0, so it comes back as an empty list rather than null.
            writeInt(1)
            writeInt(spots.size)
            spots.forEach { spot -> spot.writeToParcel(this, 0) }
        } else {
            // Writing 0 tells createFromParcel that no count follows, so it produces null for
            // spots.
            writeInt(0)
        }
        writeString(tourDept)
        writeString(imageCredit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tour> =
                object : Parcelable.Creator<Tour> {
                    override fun createFromParcel(source: Parcel): Tour =
                            Tour(
                                    source.readString()!!,
                                    source.readString()!!,
                                    source.readString(),
                                    source.readString(),
                                    source.readInt(),
                                    source.readString()!!,
                                    source.readInt(),
                                    if (0 != source.readInt()) {
                                        ArrayList<Spot>().apply {
                                            val size = source.readInt()
                                            for (i in 0 until size)
                                                this.add(Spot.CREATOR.createFromParcel(source))
                                        }
                                    } else {
                                        null
                                    },
                                    source.readString(),
                                    source.readString()
                            )

                    override fun newArray(size: Int): Array<Tour?> = arrayOfNulls(size)
                }
    }
}
