/*
 * Holds one spot as Moshi parses it from JSON, with the @Json annotations mapping snake_case keys
 * to the properties, and lets it travel between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in exactly the same order, because a Parcel
 * stores no field names and one mismatch shifts every later read. A nullable value that is not a
 * String is written as an int flag (1 present, 0 absent) followed by the value. A nullable list is
 * written as the flag, then its size, then each element. isHotel and isNonImageSpot classify the
 * spot from its type string.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * All constructor properties, the var ones included, take part in the generated equals, hashCode
 * and copy. stayTime and intervalTime are non-null Ints, so they are parceled with no presence
 * flag.
 */
data class Spot(
    val id: String? = null,
    val name: String? = null,
    val summary: String? = null,
    val geo: Geo? = null,
    @Json(name = "required_time") val stayTime: Int = 0,
    val area: List<Area>? = null,
    val categories: List<CategoryType>? = null,
    val images: List<Image>? = null,
    @Json(name = "price_remark") val fee: String? = null,
    @Json(name = "time_remark") val businessHours: String? = null,
    @Json(name = "closed_remark") val regularHoliday: String? = null,
    @Json(name = "tel_no") val telNo: String? = null,
    val address: String? = null,
    val access: String? = null,
    @Json(name = "reservation_url") val reservationUrl: String? = null,
    @Json(name = "interval_time") val intervalTime: Int = 0,
    @Json(name = "interval_means") val intervalMeans: List<String>? = null,
    @Json(name = "hotel_type") val hotelType: String? = null,
    @Json(name = "hotel_grade") val hotelGrade: String? = null,
    @Json(name = "catch_copy") val catchCopy: String? = null, //キャッチコピー
    val tours: List<Tour>? = null,

    @Json(name = "favorite_count")
    var favoriteCount: Int? = null, //お気に入り数

    var distance: Double? = null,
    var type: String? = null, //hotelの場合=HOTEL
    @Json(name = "lunch_budget") var lunchBudget: String? = null, //昼の予算
    @Json(name = "dinner_budget") var dinnerBudget: String? = null, //夜の予算
    @Json(name = "menu_availability") var menuAvailability: String? = null,
    @Json(name = "cultural_assets") var culturalAssets: List<CulturalAssets>? = null,
    var scenes: List<String>? = null,
    var options: List<SpotOption>? = null,

    var isDeparture: Boolean? = null,
    var isGoal: Boolean? = null,
    var sequence: Long? = null,
) : Parcelable {

    // Computed on each access from type and never stored, so it adds nothing to the parcel. The
    // match is exact and case-sensitive, and a null type gives false.
    val isHotel: Boolean
        get() = type == "HOTEL"

    // Returns true only for the exact strings "AIRPORT" and "STATION". Any other value, null
    // included, gives false.
    fun isNonImageSpot(): Boolean {
        return type == "AIRPORT" || type == "STATION"
    }

    // Returns 0, so the CONTENTS_FILE_DESCRIPTOR bit is never reported for this object.
    override fun describeContents(): Int {
        return 0
    }

    // The sequence written here is the format that createFromParcel reads back. Adding, removing
    // or reordering a step here needs the same change there.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.name)
        parcel.writeString(this.summary)
        // geo is a val, so the null check smart-casts it and no !! is needed. Its own fields
        // follow the flag in place.
        if (geo != null) {
            parcel.writeInt(1)
            geo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(stayTime)
        // For example, a two-item area list writes 1, 2, then two Area records, and a null list
        // writes a single 0. An empty list writes 1, 0, so empty and null stay distinct after a
        // round trip.
        if (area != null) {
            parcel.writeInt(1)
            parcel.writeInt(area.size)
            for (i in area) {
                // Nested elements get flags 0 rather than the caller's flags.
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (categories != null) {
            parcel.writeInt(1)
            parcel.writeInt(categories.size)
            for (i in categories) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (i in images) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(fee)
        parcel.writeString(businessHours)
        parcel.writeString(regularHoliday)
        parcel.writeString(telNo)
        parcel.writeString(address)
        parcel.writeString(access)
        parcel.writeString(reservationUrl)
        parcel.writeInt(intervalTime)
        // writeStringList encodes null and the length itself, so it needs no separate flag. The
        // reader pairs it with createStringArrayList.
        parcel.writeStringList(intervalMeans)
        parcel.writeString(hotelType)
        parcel.writeString(hotelGrade)
        parcel.writeString(catchCopy)
        if (tours != null) {
            parcel.writeInt(1)
            parcel.writeInt(tours.size)
            for (i in tours) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // favoriteCount is a var, so the compiler will not smart-cast it after the null check,
        // which is why !! appears.
        if (favoriteCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(favoriteCount!!)
        } else {
            parcel.writeInt(0)
        }
        // distance follows the same flag-then-value pattern, written with writeDouble.
        if (distance != null) {
            parcel.writeInt(1)
            parcel.writeDouble(distance!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        parcel.writeString(lunchBudget)
        parcel.writeString(dinnerBudget)
        parcel.writeString(menuAvailability)
        // Same flag, size and elements layout as area, but the reader builds these elements
        // through creatorOf instead of a CREATOR field.
        if (culturalAssets != null) {
            parcel.writeInt(1)
            parcel.writeInt(culturalAssets!!.size)
            for (i in culturalAssets!!) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(scenes)
        if (options != null) {
            parcel.writeInt(1)
            parcel.writeInt(options!!.size)
            for (i in options!!) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // A Boolean? takes two ints, the presence flag and then 1 or 0. isDeparture = false writes
        // 1, 0, and null writes just 0.
        if (isDeparture != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isDeparture!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isGoal != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isGoal!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // sequence is written as a long after its flag, so the reader must call readLong and not
        // readInt.
        if (sequence != null) {
            parcel.writeInt(1)
            parcel.writeLong(sequence!!)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Spot> = object : Parcelable.Creator<Spot> {
            // Each read below matches one write in writeToParcel, in the same order.
            override fun createFromParcel(parcel: Parcel): Spot {
                val id = parcel.readString()
                val name = parcel.readString()
                val summary = parcel.readString()
                // Any nonzero flag counts as present, and then Geo's creator reads its fields from
                // the current position.
                val geo = if (parcel.readInt() != 0) {
                    Geo.CREATOR.createFromParcel(parcel)
                } else null
                val stayTime = parcel.readInt()
                // The list is pre-sized from the written count. A size of 0 yields an empty list,
                // not null, which matches the 1, 0 written for an empty list.
                val area: ArrayList<Area>? = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val a = ArrayList<Area>(size)
                    for (i in 0 until size) {
                        a.add(Area.CREATOR.createFromParcel(parcel))
                    }
                    a
                } else null
                val categories: ArrayList<CategoryType>? = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val a = ArrayList<CategoryType>(size)
                    for (i in 0 until size) {
                        a.add(CategoryType.CREATOR.createFromParcel(parcel))
                    }
                    a
                } else null
                val images: ArrayList<Image>? = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val a = ArrayList<Image>(size)
                    for (i in 0 until size) {
                        a.add(Image.CREATOR.createFromParcel(parcel))
                    }
                    a
                } else null
                val fee = parcel.readString()
                val businessHours = parcel.readString()
                val regularHoliday = parcel.readString()
                val telNo = parcel.readString()
                val address = parcel.readString()
                val access = parcel.readString()
                val reservationUrl = parcel.readString()
                val intervalTime = parcel.readInt()
                // createStringArrayList gives null when writeStringList was given null.
                val intervalMeans = parcel.createStringArrayList()
                val hotelType = parcel.readString()
                val hotelGrade = parcel.readString()
                val catchCopy = parcel.readString()
                val tours = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val a = ArrayList<Tour>(size)
                    for (i in 0 until size) {
                        a.add(Tour.CREATOR.createFromParcel(parcel))
                    }
                    a
                } else null
                // The second readInt happens only when the flag is set, so an absent value
                // consumes one int and a present value consumes two.
                val favoriteCount = if (parcel.readInt() != 0) parcel.readInt() else null
                val distance = if (parcel.readInt() != 0) parcel.readDouble() else null
                val type = parcel.readString()
                val lunchBudget = parcel.readString()
                val dinnerBudget = parcel.readString()
                val menuAvailability = parcel.readString()
                val culturalAssets = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val a = ArrayList<CulturalAssets>(size)
                    for (i in 0 until size) {
                        // Unlike the other nested lists, this one gets its creator from creatorOf
                        // rather than a CREATOR field.
                        a.add(creatorOf<CulturalAssets>().createFromParcel(parcel))
                    }
                    a
                } else null
                val scenes = parcel.createStringArrayList()
                val options = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val a = ArrayList<SpotOption>(size)
                    for (i in 0 until size) {
                        a.add(SpotOption.CREATOR.createFromParcel(parcel))
                    }
                    a
                } else null

                // The flag is consumed first. Only then is the value int read and turned into a
                // Boolean, with nonzero meaning true.
                val isDeparture = if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else null

                val isGoal = if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else null

                val sequence = if (parcel.readInt() != 0) {
                    parcel.readLong()
                } else null

                // The arguments are positional and must follow the property declaration order.
                // Moving two adjacent properties of the same type, such as two Strings, would
                // still compile but would swap their values.
                return Spot(
                    id,
                    name,
                    summary,
                    geo,
                    stayTime,
                    area,
                    categories,
                    images,
                    fee,
                    businessHours,
                    regularHoliday,
                    telNo,
                    address,
                    access,
                    reservationUrl,
                    intervalTime,
                    intervalMeans,
                    hotelType,
                    hotelGrade,
                    catchCopy,
                    tours,
                    favoriteCount,
                    distance,
                    type,
                    lunchBudget,
                    dinnerBudget,
                    menuAvailability,
                    culturalAssets,
                    scenes,
                    options,
                    isDeparture,
                    isGoal,
                    sequence
                )
            }

            // Creates an array of nulls of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<Spot?> {
                return Array(size) { null }
            }
        }
    }

}
