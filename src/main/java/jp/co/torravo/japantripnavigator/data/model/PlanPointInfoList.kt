/*
 * Parcelable point list plus optional car, lang and via-type strings.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlanPointInfoList(
    val car: String? = null,
    val lang: String? = null,
    @Json(name = "via_type") val viaType: String? = null,
    @Json(name = "coord_list") val points: List<PointInfo>?
) : Parcelable
