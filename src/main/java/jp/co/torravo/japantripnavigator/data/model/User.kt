package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * ユーザー情報 (v2/user). age is a decade code (Age), country a Country code as a string, sex a
 * Gender value.
 */
@Parcelize
data class User(
        val id: String? = null,
        @Json(name = "user_id") val userId: String? = null,
        val age: Int? = null,
        val country: String? = null,
        val sex: String? = null
) : Parcelable
