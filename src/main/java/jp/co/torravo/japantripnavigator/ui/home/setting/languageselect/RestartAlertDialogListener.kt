/*
 * Callback that the restart dialog calls when the user confirms with yes.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.languageselect

import java.util.EventListener

interface RestartAlertDialogListener : EventListener {
    fun onConfirm()
}
