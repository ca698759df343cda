/*
 * Parcelable node in a category tree: each category may hold child categories, and every field is
 * nullable.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Category(
        val id: String?,
        val code: Int?,
        val name: String?,
        val level: Int?,
        val children: List<Category>?
): Parcelable
