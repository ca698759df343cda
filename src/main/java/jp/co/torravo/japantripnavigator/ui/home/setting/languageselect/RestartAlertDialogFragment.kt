/*
 * Shows a confirmation dialog with a single yes button, reading its title and message from the
 * arguments bundle that newInstance fills. A yes tap calls the listener registered through
 * setListener and then dismisses the dialog. If no listener was set beforehand, the tap only
 * dismisses.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.languageselect

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.torravo.japantripnavigator.R

class RestartAlertDialogFragment : DialogFragment() {

    private var listener: RestartAlertDialogListener? = null
    private var cachedViews: HashMap<Any, Any>? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments give a null title and message, so the dialog shows without them.
        val title = arguments?.getString("title")
        val message = arguments?.getString("message")
        return AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes_btn) { _, _ ->
                    listener?.onConfirm()
                    dismiss()
                }
                .create()
    }

    fun setListener(listener: RestartAlertDialogListener) {
        this.listener = listener
    }

    private fun clearCachedViews() {
        cachedViews?.let {
            it.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    companion object {
        /**
         * Stores title and message under the same keys that onCreateDialog reads back.
         */
        fun newInstance(title: String, message: String): RestartAlertDialogFragment {
            val dialogFragment = RestartAlertDialogFragment()
            Bundle().apply {
                putString("title", title)
                putString("message", message)
                dialogFragment.arguments = this
            }
            return dialogFragment
        }
    }
}
