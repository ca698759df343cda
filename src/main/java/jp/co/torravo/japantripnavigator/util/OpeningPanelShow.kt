/*
 * An EventSet whose name marks the opening panel being shown.
 */
package jp.co.torravo.japantripnavigator.util

class OpeningPanelShow : EventSet() {

    init {
        name = "オープニングパネル表示"
    }
}
