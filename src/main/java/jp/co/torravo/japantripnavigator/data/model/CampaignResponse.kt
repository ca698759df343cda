/*
 * Parcelable campaign record with an id, a title and separate image and web entries, all nullable.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CampaignResponse(
    val id: String?,
    val title: String?,
    val image: CampaignItem?,
    val web: CampaignItem?
) : Parcelable
