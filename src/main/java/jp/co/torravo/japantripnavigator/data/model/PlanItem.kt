/*
 * Pairs a plan with its own identifier and string timestamps read from snake_case JSON keys.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlanItem(
    val id: String?,
    val plan: Plan?,
    @Json(name = "created_time") val createdTime: String? = null,
    @Json(name = "updated_time") val updatedTime: String? = null
) : Parcelable
