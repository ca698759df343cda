/*
 * Holds one area record parsed from JSON by Moshi, where the Json annotations map snake_case keys,
 * and lets it travel between Android components as a Parcelable. Areas form a tree through
 * children and also carry lists of spots and images. writeToParcel and createFromParcel must touch
 * the fields in the same order. Each nullable non-string field is written as a 0/1 presence flag
 * followed by its value, and each list adds its size after the flag. Nested Area, Geo, Spot and
 * Image values are written by their own writeToParcel and read back by their own CREATOR.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Area(val id: String?,
                val code: String?,
                val name: String?,
                val ruby: String?,
                val comment: String?,
                val geo: Geo?,
                val level: Int?,
                @Json(name = "lang_code") val langCode: Int?,
                val children: List<Area>?, val spots: List<Spot>?,
                val images: List<Image>?,
                @Json(name = "map_image_url") val mapImageUrl: String?) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Area> = object : Parcelable.Creator<Area> {
            override fun createFromParcel(source: Parcel): Area {
                // Kotlin evaluates the arguments left to right, so the reads follow the
                // constructor parameter order, which matches the write order in writeToParcel.
                return Area(source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) Geo.CREATOR.createFromParcel(source) else null,
                        if (source.readInt() != 0) source.readInt() else null,
                        if (source.readInt() != 0) source.readInt() else null,
                        {
                            // Each list is read by a lambda that is called immediately. It reads
                            // the flag, then the size, then that many items. For example, two
                            // children arrive as 1, 2 and then two complete Area records.
                            if (source.readInt() != 0) {
                                val size = source.readInt()
                                ArrayList<Area>(size).apply {
                                    repeat(size) {
                                        // This call is recursive, so each child also reads its own
                                        // nested children, spots and images before the next
                                        // sibling is read.
                                        add(Area.CREATOR.createFromParcel(source))
                                    }
                                }
                            } else null
                        }(),
                        {
                            if (source.readInt() != 0) {
                                val size = source.readInt()
                                ArrayList<Spot>(size).apply {
                                    repeat(size) { add(Spot.CREATOR.createFromParcel(source)) }
                                }
                            } else null
                        }(),
                        {
                            if (source.readInt() != 0) {
                                val size = source.readInt()
                                ArrayList<Image>(size).apply {
                                    repeat(size) { add(Image.CREATOR.createFromParcel(source)) }
                                }
                            } else null
                        }(),
                        source.readString())
            }

            override fun newArray(size: Int): Array<Area?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(ruby)
        dest.writeString(comment)
        // A flag of 1 followed by the Geo contents, or 0 alone, is what the readInt check in
        // createFromParcel expects.
        if (geo != null) {
            dest.writeInt(1)
            geo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // An Int? cannot be written directly. The flag keeps null distinct from a real level of 0,
        // which would otherwise read back the same.
        if (level != null) {
            dest.writeInt(1)
            dest.writeInt(level)
        } else {
            dest.writeInt(0)
        }
        if (langCode != null) {
            dest.writeInt(1)
            dest.writeInt(langCode)
        } else {
            dest.writeInt(0)
        }
        // An empty list writes 1 and then 0, so it reads back as an empty list rather than null.
        if (children != null) {
            dest.writeInt(1)
            dest.writeInt(children.size)
            children.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (spots != null) {
            dest.writeInt(1)
            dest.writeInt(spots.size)
            spots.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (images != null) {
            dest.writeInt(1)
            dest.writeInt(images.size)
            images.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        // Written last, to match the final readString in createFromParcel.
        dest.writeString(mapImageUrl)
    }
}
