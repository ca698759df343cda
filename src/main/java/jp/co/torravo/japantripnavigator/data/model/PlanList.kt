/*
 * Plan items with a non-null integer total and an optional token string.
 */
package jp.co.torravo.japantripnavigator.data.model

data class PlanList (
    val items: List<PlanItem>?,
    val total: Int,
    val token: String?
)
