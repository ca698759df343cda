/*
 * Holds the response object that Moshi fills using the @Json names, and lets it pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor form a pair: both
 * handle the fields in the same fixed order, so adding or reordering a field means changing both.
 * The nullable campaign is preceded by a 1/0 presence flag, and the banner list is preceded by its
 * size. CREATOR is what Android calls to rebuild the object.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class InitialCheck (
    @Json(name="forced_update") val updateInfo: UpdateInfo,
    @Json(name="maintenance_statement") val maintenanceWord: String?, //メンテナンス中
    val campaign: CampaignResponse? = null,
    @Json(name="display_jal_banner") val displayJalBanner: String,
    @Json(name="display_japan_taxi_banner") val displayJapanTaxiBanner:  String,
    @Json(name="area_data_update_date") val areaDataUpdateDate: String,
    @Json(name="banner_data_list") val bannerDataList: List<BannerData>
) : Parcelable {

    /**
     * Reads the values in exactly the order writeToParcel writes them. The !! on the three banner
     * and date strings means a null read back at those positions throws.
     */
    constructor(parcel: Parcel) : this(
        UpdateInfo.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() != 0) creatorOf<CampaignResponse>().createFromParcel(parcel) else null,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<BannerData>().apply {
            // Reads the count first, then that many items; for example, a count of 2 rebuilds two
            // BannerData entries.
            repeat(parcel.readInt()) { add(BannerData.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        updateInfo.writeToParcel(parcel, 0)
        parcel.writeString(maintenanceWord)
        if (campaign != null) {
            parcel.writeInt(1)
            campaign.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(displayJalBanner)
        parcel.writeString(displayJapanTaxiBanner)
        parcel.writeString(areaDataUpdateDate)
        parcel.writeInt(bannerDataList.size)
        bannerDataList.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object CREATOR : Parcelable.Creator<InitialCheck> {
        override fun createFromParcel(parcel: Parcel): InitialCheck {
            return InitialCheck(parcel)
        }

        override fun newArray(size: Int): Array<InitialCheck?> {
            return arrayOfNulls(size)
        }
    }
}
