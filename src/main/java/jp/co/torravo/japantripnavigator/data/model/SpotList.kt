/*
 * Carries a token, spot items and a total; it is not parcelable.
 */
package jp.co.torravo.japantripnavigator.data.model

data class SpotList(
    val token: String?,
    val items: List<SpotItem>?,
    val total: Int
)
