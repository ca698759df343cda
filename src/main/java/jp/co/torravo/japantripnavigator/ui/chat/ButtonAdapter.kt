/*
 * List adapter that shows each Button as a tappable row with its title, and lets DiffUtil work out
 * list changes through the supplied callback. A single click listener serves all rows. Each row's
 * root view carries its Button as a tag, so the listener can tell which one was tapped.
 */
package jp.co.torravo.japantripnavigator.ui.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ItemChatButtonBinding
import jp.co.sysazo.cogbot.model.Button

class ButtonAdapter(private val context: Context, diffCallback: DiffUtil.ItemCallback<Button>) : ListAdapter<Button, ButtonAdapter.ViewHolder>(diffCallback) {

    /**
     * Must be set before the first bind, because onBindViewHolder reads it and an unset lateinit
     * throws.
     */
    lateinit var onClickListener: View.OnClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_button, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val chatButton = getItem(position)
        binding.inputButton.text = chatButton.title
        binding.root.setOnClickListener(onClickListener)
        // The tag is reset on every bind because holders are reused for other positions.
        binding.root.tag = chatButton
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once per holder. The cast assumes item_chat_button produces an
         * ItemChatButtonBinding.
         */
        val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemChatButtonBinding
    }
}
