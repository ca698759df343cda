/*
 * Builds one page of the incoming multi-image chat carousel from a ChatIncomingItem passed in
 * through the fragment arguments. newInstance packs the item into the arguments bundle and assigns
 * the click listener directly to a field. onCreateView unpacks the item, fills the card's text and
 * one image from the plan or spot it holds, and loads that image with Glide through loadImage. The
 * inflated root keeps the item as its tag, so a shared click listener can tell which page was
 * tapped.
 */
package jp.co.torravo.japantripnavigator.ui.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.stfalcon.chatkit.utils.RoundedImageView

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.ui.chat.holder.CustomIncomingMultiImageMessageViewHolder.ChatIncomingItem
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class ChatImageFragment : Fragment() {

    private var chatItem: ChatIncomingItem? = null

    private var cache: HashMap<*,*>? = null

    /**
     * onCreateView attaches this only if it has been set. Only newInstance sets it, and it is not kept
     * in arguments, so a fragment built any other way lacks it.
     */
    lateinit var onClickListener: View.OnClickListener

    companion object {
        fun newInstance(item: ChatIncomingItem, onClickListener: View.OnClickListener): ChatImageFragment {
            val fragment = ChatImageFragment()

            val arg = Bundle()
            // The item travels in arguments under "CHAT_ITEM", which the framework keeps across
            // recreation, unlike the listener field set below.
            arg.putParcelable("CHAT_ITEM", item)
            fragment.arguments = arg

            fragment.onClickListener = onClickListener

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.itemview_chat_container, container, false)

        // Read here rather than in onCreate, so chatItem is refreshed each time the view is
        // rebuilt. It stays null when arguments are missing, and then only the visibility changes
        // just below apply.
        chatItem = arguments?.getParcelable("CHAT_ITEM")

        view.findViewById<LinearLayout>(R.id.image_description).visibility = View.VISIBLE
        // Both images start hidden; loadImage later shows only the view it is called on.
        view.findViewById<RoundedImageView>(R.id.plan_image).visibility = View.GONE
        view.findViewById<RoundedImageView>(R.id.spot_image).visibility = View.GONE

        chatItem?.plan?.let { item ->
            item.plan?.name?.let {
                view.findViewById<TextView>(R.id.image_title).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.image_title).text = it
            }

            item.plan?.summary?.let {
                view.findViewById<TextView>(R.id.image_summary).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.image_summary).text = it
            }

            // Only the first image is used. An empty list or a blank first URL leaves plan_image
            // hidden. The run fallback fires only when plan or images is null, because the if
            // inside let yields Unit, not null.
            item.plan?.images?.let {
                if (it.isNotEmpty()) {
                    val url = it.firstOrNull()?.url ?: ""

                    if (url.isNotEmpty()) {
                        loadImage(view.findViewById<RoundedImageView>(R.id.plan_image), url)
                    }
                }
            } ?: run {
                loadImage(view.findViewById<RoundedImageView>(R.id.spot_image), "")
            }

            view.findViewById<TextView>(R.id.image_category).visibility = View.GONE
            view.findViewById<TextView>(R.id.image_address).visibility = View.GONE
        }

        // Runs after the plan branch, so if an item held both, the spot's title and hidden summary
        // would win.
        chatItem?.spot?.let { spot ->
            spot.name?.let {
                view.findViewById<TextView>(R.id.image_title).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.image_title).text = it
            }

            view.findViewById<TextView>(R.id.image_summary).visibility = View.GONE

            spot.categories?.let {
                if (it.isNotEmpty()) {
                    view.findViewById<TextView>(R.id.image_category).visibility = View.VISIBLE
                    // Shows the small name of the first category, or empty text when that name is
                    // missing.
                    view.findViewById<TextView>(R.id.image_category).text = it.firstOrNull()?.small?.name ?: ""
                }
            }

            spot.address?.let {
                view.findViewById<TextView>(R.id.image_address).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.image_address).text = it
            }

            spot.images?.let {
                if (it.isNotEmpty()) {
                    val url = it.firstOrNull()?.url ?: ""

                    if (url.isNotEmpty()) {
                        loadImage(view.findViewById<RoundedImageView>(R.id.spot_image), url)
                    }
                }
            } ?: run {
                loadImage(view.findViewById<RoundedImageView>(R.id.spot_image), "")
            }
        }

        // A bare read of an unset lateinit would throw UninitializedPropertyAccessException.
        if (::onClickListener.isInitialized) {
            view.setOnClickListener(onClickListener)
        }
        // The holder's listener reads this tag back from the clicked view to choose which detail
        // screen to open.
        view.tag = chatItem

        return view
    }

    /**
     * Made visible before loading, so the placeholder appears at once; the load is skipped when
     * the fragment has no context.
     */
    private fun loadImage(imageView: ImageView, url: String) {
        imageView.visibility = View.VISIBLE

        context?.let { context ->
            CustomGlideApp.with(context).load(url).placeholder(R.drawable.placeholder).dontAnimate().into(imageView)
        }
    }

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
