/*
 * Describes one interest entry, possibly nested through children, with its images and two
 * search-parameter lists, as read through the Moshi @Json names and passed around as a Parcelable.
 * Each nullable list is written as a 1/0 presence flag, then its size, then its items. The
 * nullable order gets a flag before its value. The Parcel constructor reads these back in the same
 * sequence, so the two must change together. Children recurse through CREATOR, so a tree of
 * interests is flattened depth-first into the parcel.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Interest (
    val id: String,
    val name: String,
    val comment: String?,
    val images: List<Image>?,
    @Json(name="lang_code") val langCode: Int,
    val order: Int?,
    val children: List<Interest>?,
    @Json(name="top_ten_spot_search_param") val topTenParam: List<SearchParam>?,
    @Json(name="recommended_spot_search_param") val recommendParam: List<SearchParam>?
) : Parcelable {
    /**
     * Each nullable field consumes a flag int first, so reading out of step with writeToParcel
     * would shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) mutableListOf<Image>().apply {
            repeat(parcel.readInt()) { add(Image.CREATOR.createFromParcel(parcel)) }
        } else null,
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) mutableListOf<Interest>().apply {
            // Uses this class's own CREATOR, so each child's whole subtree is read before the next
            // sibling.
            repeat(parcel.readInt()) { add(CREATOR.createFromParcel(parcel)) }
        } else null,
        if (parcel.readInt() != 0) mutableListOf<SearchParam>().apply {
            repeat(parcel.readInt()) { add(SearchParam.CREATOR.createFromParcel(parcel)) }
        } else null,
        if (parcel.readInt() != 0) mutableListOf<SearchParam>().apply {
            repeat(parcel.readInt()) { add(SearchParam.CREATOR.createFromParcel(parcel)) }
        } else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(comment)
        if (images != null) {
            parcel.writeInt(1)
            // Writing the size even when it is 0 keeps an empty list distinct from null when read
            // back.
            parcel.writeInt(images.size)
            images.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(langCode)
        if (order != null) {
            parcel.writeInt(1)
            parcel.writeInt(order)
        } else {
            parcel.writeInt(0)
        }
        if (children != null) {
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            // Each child writes its entire subtree here, which matches the depth-first read in the
            // constructor.
            children.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        if (topTenParam != null) {
            parcel.writeInt(1)
            parcel.writeInt(topTenParam.size)
            topTenParam.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        if (recommendParam != null) {
            parcel.writeInt(1)
            parcel.writeInt(recommendParam.size)
            recommendParam.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Interest> {
        override fun createFromParcel(parcel: Parcel): Interest {
            return Interest(parcel)
        }

        override fun newArray(size: Int): Array<Interest?> {
            return arrayOfNulls(size)
        }
    }
}
