/*
 * Parcelable campaign entry holding a path and a link, with optional width and height.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CampaignItem(
    val path: String?,
    val link: String?,
    val width: Int? = null,
    val height: Int? = null
) : Parcelable
