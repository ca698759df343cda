package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcelable

/**
 * The CREATOR that @Parcelize adds to T at compile time, which Kotlin source can't name directly.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> creatorOf(): Parcelable.Creator<T> =
        T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
