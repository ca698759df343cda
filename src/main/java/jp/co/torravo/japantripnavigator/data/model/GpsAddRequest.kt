/*
 * GpsAddRequest is a request body for adding a GPS record, with the JSON keys user_id and os_type.
 * In the Parcel, the fields are written in the order userID, datetime, coordinate and osType, and
 * the constructor reads them in the same order.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * GPS情報（追加リクエスト）
 *
 * @property userID ユーザID
 * @property datetime 取得時間帯
 * @property coordinate 位置情報
 * @property osType モバイルOS種別
 */
data class GpsAddRequest(
    @Json(name = "user_id")
    val userID: String,
    val datetime: String,
    val coordinate: Coordinate,
    @Json(name = "os_type")
    val osType: String = "Android"
) : Parcelable {
    /**
     * All four values are non-null, so they are read without presence flags. The !! calls throw if
     * a Parcel written in another layout yields a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        Coordinate.CREATOR.createFromParcel(parcel),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userID)
        parcel.writeString(datetime)
        // coordinate is written inline with no flag, which matches the inline read through
        // Coordinate.CREATOR.
        coordinate.writeToParcel(parcel, 0)
        // osType is written explicitly, so a value other than the default "Android" survives the
        // round trip.
        parcel.writeString(osType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GpsAddRequest> {
            override fun createFromParcel(parcel: Parcel): GpsAddRequest {
                return GpsAddRequest(parcel)
            }

            override fun newArray(size: Int): Array<GpsAddRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
