/*
 * Moshi maps the snake_case JSON keys to these nullable fields, which default to null, and
 * @Parcelize generates the Parcelable code.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CulturalAssets(
    @Json(name = "table_type_code")
    var tableTypeCode: Int? = null,

    @Json(name = "select_type_code")
    var selectTypeCode: Int? = null,

    @Json(name = "item_name")
    var itemName: String? = null,

    @Json(name = "select_code")
    var selectCode: Int? = null,

    @Json(name = "select_name")
    var selectName: String? = null
) : Parcelable
