/*
 * Immutable travel plan grouping its spots, images, season, keywords and tours, made parcelable to
 * pass between Android components.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Plan(
    val id: String?,
    val name: String?,
    val summary: String?,
    val images: List<Image>?,
    val spots: List<Spot>?,
    val season: Season?,
    val keywords: List<String>?,
    @Json(name = "start_point") val startPoint: List<Area?>?,
    val createdDateStr: String?,
    val tours: List<Tour>?
) : Parcelable
