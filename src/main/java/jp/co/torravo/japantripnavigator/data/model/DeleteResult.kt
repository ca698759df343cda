/*
 * Moshi fills these nullable fields from a delete response whose PascalCase keys are named in
 * @Json, and @Parcelize generates the Parcelable code, so the result can go into a Bundle or
 * Intent.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeleteResult (
    @Json(name = "Result")  val result : Int?,
    @Json(name = "Id") val id : Int?,
    @Json(name = "Exception") val exception : String?,
    @Json(name = "StatusCode") val status : Int?,
    @Json(name = "IsCanceled") val isCanceled : Boolean?,
    @Json(name = "IsCompleted") val isCompleted : Boolean?,
    @Json(name = "CreationOptions") val creationOptions : Int?,
    @Json(name = "AsyncState") val asyncState : String?,
    @Json(name = "IsFaulted") val isFaulted : Boolean?
) : Parcelable
