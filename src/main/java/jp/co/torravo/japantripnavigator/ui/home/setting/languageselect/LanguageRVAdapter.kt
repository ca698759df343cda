/*
 * Lists every AppLanguage as a RecyclerView row and marks the row whose code matches the current
 * language. Each ViewHolder binds its row's ListItem through data binding. A click rebuilds the
 * whole item list around the clicked language, asks the RecyclerView to rebind the clicked row and
 * the row that was selected before, and then tells the listener. The adapter tracks its own
 * currentLanguage, so the shown selection moves even if the listener ignores the click.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.languageselect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.AppLanguage
import jp.co.torravo.japantripnavigator.databinding.ItemLanguageBinding

class LanguageRVAdapter(
        mCurrentLang: AppLanguage,
        mListener: OnLanguageItemClickListener?
) : RecyclerView.Adapter<LanguageRVAdapter.ViewHolder>() {

    interface OnLanguageItemClickListener {
        fun onLanguageItemClick(lang: AppLanguage)
    }

    /**
     * Immutable row state; changing the selection means building new ListItems rather than editing
     * these.
     */
    data class ListItem(val lang: AppLanguage, val selected: Boolean)

    private var currentLanguage: AppLanguage = mCurrentLang
    private val listener: OnLanguageItemClickListener? = mListener
    /**
     * There is one row per AppLanguage, in declaration order. A row is selected when its
     * code matches the current language's code, not by enum identity.
     */
    private var items: List<ListItem> = AppLanguage.values().map {
        ListItem(it, it.code == currentLanguage.code)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_language, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A guard for an empty list; with no rows the RecyclerView should not ask for a bind.
        if (itemCount <= 0) {
            return
        }
        holder.bind(position)
    }

    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var binding: ItemLanguageBinding? = null

        init {
            // The safe cast leaves binding null if the layout's binding is not an
            // ItemLanguageBinding. The row then shows no data, but it still gets a click listener.
            binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as? ItemLanguageBinding
        }

        fun bind(position: Int) {
            val item = items[position]
            // This is read when the row is bound, and the click listener below captures it. When
            // no row is selected, find returns null and indexOf(null) gives -1. Example: with row
            // 2 selected, a click on row 0 rebinds rows 0 and 2.
            val oldSelectedPosition = items.indexOf(items.find { it.selected })

            binding?.item = item

            itemView.setOnClickListener {
                currentLanguage = item.lang
                // This replaces the list instead of mutating it, so every later bind reads the new
                // selection.
                items = AppLanguage.values().map {
                    ListItem(it, it.code == currentLanguage.code)
                }
                notifyItemChanged(position)     // set currentLang
                notifyItemChanged(oldSelectedPosition)     // reset oldSelectedPos
                // The listener is called only after both rows are queued for rebinding.
                listener?.onLanguageItemClick(item.lang)
            }
        }

    }
}
