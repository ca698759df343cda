/*
 * An event set with a fixed name and the plan name as item_name.
 */
package jp.co.torravo.japantripnavigator.util

class TapCreateMyPlan(planName: String) : EventSet() {
    init {
        name = "Myプラン作成ボタン押下"
        params.add("item_name" to planName)
    }
}
