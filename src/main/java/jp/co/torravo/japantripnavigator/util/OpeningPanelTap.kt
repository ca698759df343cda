/*
 * An EventSet whose name marks a tap selecting the opening panel.
 */
package jp.co.torravo.japantripnavigator.util

class OpeningPanelTap : EventSet() {

    init {
        name = "オープニングパネル選択"
    }
}
