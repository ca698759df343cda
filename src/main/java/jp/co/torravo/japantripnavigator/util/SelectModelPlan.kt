/*
 * An event set with a fixed name and the chosen plan as item_name.
 */
package jp.co.torravo.japantripnavigator.util

class SelectModelPlan(planName: String) : EventSet() {
    init {
        name = "モデルプラン選択"
        params.add("item_name" to planName)
    }
}
