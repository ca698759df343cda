/*
 * A NachoTextView subclass that disables long-click and the text-selection action menu. It
 * swallows index exceptions from the parent's text-change and context-menu handling, and forwards
 * each text change to an optional listener.
 */
package jp.co.torravo.japantripnavigator.ui.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.hootsuite.nachos.NachoTextView

class MyNachoTextView(context: Context, attrs: AttributeSet) : NachoTextView(context, attrs) {

    /**
     * Set by the owner; while it is null, text changes go unreported.
     */
    var mListener: TextChangeListener? = null

    interface TextChangeListener {
        fun onTextChanged(text: Editable?)
    }

    init {
        this.isLongClickable = false
        // onCreateActionMode returns false, so the selection action mode never starts and no
        // selection toolbar appears.
        this.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }
        }
    }

    /**
     * super.afterTextChanged で発生する IndexOutOfBoundsException を無視するため、
     * 全体をWrapする
     */
    override fun afterTextChanged(message: Editable?) {
        try {
            super.afterTextChanged(message)
        } catch (ex: IndexOutOfBoundsException) {
        }

        // This runs even when the parent threw, so the listener still hears about every change.
        mListener?.onTextChanged(message)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // A StringIndexOutOfBoundsException from the parent is reported as handled by returning
        // true.
        return try {
            return super.onTextContextMenuItem(id)
        } catch (ex: StringIndexOutOfBoundsException) {
            true
        }
    }
}
