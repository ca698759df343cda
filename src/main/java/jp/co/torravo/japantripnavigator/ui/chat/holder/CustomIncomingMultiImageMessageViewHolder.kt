/*
 * Shows an incoming bot message either as one tappable image or as a swipeable pager of plan or
 * spot cards. onBind refills the items list from the message, builds a fresh PagerAdapter on the
 * activity's fragment manager and binds it to the pager and the circle indicator. Each page is a
 * ChatImageFragment made from one item. Taps on a page come back through the adapter's listener,
 * which reads the item from the view tag and opens the matching detail screen. ChatIncomingItem is
 * parcelable so it can travel in fragment arguments.
 */
package jp.co.torravo.japantripnavigator.ui.chat.holder

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.stfalcon.chatkit.messages.MessageHolders

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.BotMessage
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.chat.fragment.ChatImageFragment
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.ui.widget.ImageSlideGalleryActivity

import me.relex.circleindicator.CircleIndicator

class CustomIncomingMultiImageMessageViewHolder(itemView: View)
    : MessageHolders.IncomingImageMessageViewHolder<BotMessage>(itemView) {

    /**
     * Replaced with a new instance on every bind.
     */
    lateinit var adapter: PagerAdapter
    private val multiImageDescription = itemView.findViewById<LinearLayout>(R.id.multi_image_description)
    private val pagerView = itemView.findViewById<ViewPager>(R.id.pager)
    private val indicator = itemView.findViewById<CircleIndicator>(R.id.indicator)
    private val image = itemView.findViewById<View>(R.id.image)
    /**
     * The same list instance is handed to the adapter, so clearing it at the start of a bind also
     * empties the adapter's data.
     */
    private var items = mutableListOf<ChatIncomingItem>()

    init {
        // Each pager needs its own id so its page fragments attach to this pager only.
        pagerView.id = ViewCompat.generateViewId()
    }

    override fun onBind(message: BotMessage) {
        super.onBind(message)

        items.clear()

        // The blocks below run in order, and each later block overrides the visibility set by an
        // earlier one. A message with an image URL and plan items ends up showing the pager.
        message.imageUrl?.let { url ->
            image?.visibility = View.VISIBLE
            multiImageDescription?.visibility = View.GONE
            pagerView?.visibility = View.GONE

            image.setOnClickListener {
                itemView.context?.let {
                    it.startActivity(ImageSlideGalleryActivity.createIntent(it, Image(url = url)))
                }
            }
        }

        message.planItem?.let { planItems ->
            image?.visibility = View.GONE
            multiImageDescription?.visibility = View.VISIBLE
            pagerView?.visibility = View.VISIBLE

            planItems.forEach {
                val title = it.plan?.name
                val summary = it.plan?.summary

                items.add(ChatIncomingItem(title = title, summary = summary, category = "", address = "", plan = it))
            }

            if (items.size > 1) {
                indicator?.visibility = View.VISIBLE
            } else {
                indicator?.visibility = View.GONE
            }
        }

        // Spots are appended after any plans, so the size check counts both. One plan plus one
        // spot gives 2 and shows the indicator, even though the plan block hid it.
        message.spot?.let { spots ->
            image?.visibility = View.GONE
            multiImageDescription?.visibility = View.VISIBLE
            pagerView?.visibility = View.VISIBLE

            spots.forEach {
                val title = it.name
                val summary = it.summary
                val category = it.categories?.firstOrNull()?.small?.name
                val address = it.address

                items.add(ChatIncomingItem(title = title, summary = summary, category = category, address = address, spot = it))
            }

            if (items.size > 1) {
                indicator?.visibility = View.VISIBLE
            } else {
                indicator?.visibility = View.GONE
            }
        }

        // The context must be an AppCompatActivity, or the cast throws ClassCastException. Because
        // pages attach through the activity's fragment manager, each pager needs the unique id set
        // in init.
        adapter = PagerAdapter((itemView.context as AppCompatActivity).supportFragmentManager)
        adapter.items = items
        adapter.onClickListener = View.OnClickListener {
            // ChatImageFragment set the tag to its item; a view without one is ignored. An item
            // holding both a plan and a spot would start both screens.
            val item = it?.tag as? ChatIncomingItem

            item?.plan?.let { planItem ->
                itemView.context.startActivity(PlanDetailActivity.createIntent(itemView.context, planItem))
            }

            item?.spot?.let { spot ->
                itemView.context.startActivity(SpotDetailActivity.createSpotIntent(itemView.context, SpotItem("", spot)))
            }
        }

        pagerView.adapter = adapter
        indicator.setViewPager(pagerView)

        pagerView.adapter?.notifyDataSetChanged()
    }

    /**
     * getItem reads onClickListener without a check, so it must be set before the pager asks for
     * any page.
     */
    inner class PagerAdapter: FragmentStatePagerAdapter {
        lateinit var onClickListener: View.OnClickListener
        var items = mutableListOf<ChatIncomingItem>()

        /**
         * onBind passes only the fragment manager, so the default behavior is used there.
         */
        constructor(fm: FragmentManager, behavior: Int = FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) : super(fm, behavior)

        // Forces the pager to rebuild its pages whenever the data set changes
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun getItem(position: Int): Fragment {
            return ChatImageFragment.newInstance(items[position], onClickListener)
        }

        override fun getCount() = items.size
    }

    /**
     * The fragment reads only plan and spot; the flat strings are filled by onBind.
     */
    data class ChatIncomingItem(
            val title: String? = null,
            val summary: String? = null,
            val category: String? = null,
            val address: String? = null,
            val plan: PlanItem? = null,
            val spot: Spot? = null
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order must match createFromParcel exactly: four strings, then a 0/1 flag and the
         * plan, then a 0/1 flag and the spot's own fields written inline. A spot-only item writes
         * title, summary, category, address, 0, 1, spot fields. The reader sees 0 and sets plan to
         * null, then sees 1 and hands the rest to Spot.CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(summary)
            parcel.writeString(category)
            parcel.writeString(address)

            plan?.let {
                parcel.writeInt(1)
                parcel.writeParcelable(it, 0)
            } ?: run {
                parcel.writeInt(0)
            }

            spot?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel,0)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<ChatIncomingItem> {
            override fun createFromParcel(parcel: Parcel): ChatIncomingItem {
                // PlanItem's class loader is passed so the nested parcelable can be rebuilt.
                return ChatIncomingItem(
                        title = parcel.readString(),
                        summary = parcel.readString(),
                        category = parcel.readString(),
                        address = parcel.readString(),
                        plan = if (parcel.readInt() != 0) parcel.readParcelable<PlanItem>(PlanItem::class.java.classLoader) else null,
                        spot = if (parcel.readInt() != 0) Spot.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<ChatIncomingItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
