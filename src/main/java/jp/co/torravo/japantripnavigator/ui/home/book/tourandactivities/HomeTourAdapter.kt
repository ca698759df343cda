/*
 * Supplies a RecyclerView of tours from tourItems. Position 0 uses a larger header layout and
 * every later position uses the standard row. Both view holders attach the one shared
 * onClickListener to their row view. Each bind stores the Tour as the tag of the hometour view for
 * click handling to read back. onClickListener must be assigned before the first view holder is
 * created, because onCreateViewHolder reads it.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.TourType
import jp.co.torravo.japantripnavigator.data.model.TourItem
import jp.co.torravo.japantripnavigator.databinding.ItemHomeTourBinding
import jp.co.torravo.japantripnavigator.databinding.ItemHomeTourTopBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class HomeTourAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TOP = 0
        private const val DEFAULT = 1
    }

    /**
     * lateinit: if no listener is assigned before the first holder is created, onCreateViewHolder
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: View.OnClickListener
    /**
     * getItemCount and onBindViewHolder read this list directly. Replacing it does not refresh the
     * RecyclerView unless the caller also sends a notify call.
     */
    var tourItems = listOf<TourItem>()

    inner class HomeTourViewHolder(
        itemView: View,
        onClickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        // The cast assumes item_home_tour is a data-binding layout that generates
        // ItemHomeTourBinding. Binding a view from any other layout fails here.
        val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemHomeTourBinding

        init {
            itemView.setOnClickListener(onClickListener)
        }
    }

    inner class HomeTourTopViewHolder(
        itemView: View,
        onClickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemHomeTourTopBinding

        init {
            itemView.setOnClickListener(onClickListener)
        }
    }


    /**
     * viewType comes from getItemViewType, so only position 0 gets the top layout. Inflating with
     * attachToRoot false leaves attaching the view to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TOP) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_tour_top, parent, false)
            return HomeTourTopViewHolder(view, onClickListener)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_tour, parent, false)
            return HomeTourViewHolder(view, onClickListener)
        }
    }

    override fun getItemCount() = tourItems.size

    /**
     * Only position 0 is TOP, which matches GridHomeTabLayoutManager giving position 0 two
     * columns.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TOP
            else -> DEFAULT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (holder) {
            is HomeTourTopViewHolder -> {
                // If the item or its tour is null, nothing is bound, and the holder keeps whatever
                // it last displayed.
                tourItems.getOrNull(position)?.tour?.let { tour ->
                    with(holder.binding) {
                        // Loads the tour image with Glide and shows the app icon until the image
                        // arrives.
                        CustomGlideApp
                            .with(context)
                            .load(tour.imageUrl)
                            .placeholder(R.drawable.app_icon)
                            .lock()
                            .into(hometourTopImage)

                        hometourTopCredit.text = tour.imageCredit
                        hometourTopName.text = tour.name
                        hometourTopSummary.text = tour.summary
                        // Exactly one spot selects j_course_info; zero spots, or two or more,
                        // select tour_course_info. When spots is null the type text is not set, so
                        // a recycled holder keeps the previous tour's text.
                        if (tour.spots != null) {
                            if (tour.spots!!.size == 1) {
                                hometourTopType.text = context.getString(R.string.j_course_info)
                            } else {
                                hometourTopType.text = context.getString(R.string.tour_course_info)
                            }
                        }

                        // All three source badges are hidden first so a recycled view never shows
                        // two. Then exactly one is shown: the Sunrise badge for the SUNRISE code,
                        // the Voyagin badge for the VOYAGIN code, and the ticket badge for any
                        // other dataSource.
                        hometourTopSunrise.visibility = View.GONE
                        hometourTopVoyagin.visibility = View.GONE
                        hometourTopTicket.visibility = View.GONE
                        if (tour.dataSource == TourType.SUNRISE.code) {
                            hometourTopSunrise.visibility = View.VISIBLE
                        } else if (tour.dataSource == TourType.VOYAGIN.code) {
                            hometourTopVoyagin.visibility = View.VISIBLE
                        } else {
                            hometourTopTicket.visibility = View.VISIBLE
                        }
                        hometourTopArea.text = tour.tourDept

                        // The tag lets click handling find the Tour behind a row without looking
                        // up its position.
                        hometour.setTag(tour)
                    }
                }
            }
            is HomeTourViewHolder -> {
                // Same steps as the top holder, applied to the standard row's views. A change to
                // one branch usually has to be copied to the other.
                tourItems.getOrNull(position)?.tour?.let { tour ->
                    with(holder.binding) {
                        CustomGlideApp
                            .with(context)
                            .load(tour.imageUrl)
                            .placeholder(R.drawable.app_icon)
                            .lock()
                            .into(hometourImage)

                        hometourCredit.text = tour.imageCredit

                        hometourName.text = tour.name
                        hometourSummary.text = tour.summary

                        // As in the top branch, one spot gives j_course_info, any other count
                        // gives tour_course_info, and a null list leaves the text untouched.
                        if (tour.spots != null) {
                            if (tour.spots!!.size == 1) {
                                hometourType.text = context.getString(R.string.j_course_info)
                            } else {
                                hometourType.text = context.getString(R.string.tour_course_info)
                            }
                        }

                        hometourSunrise.visibility = View.GONE
                        hometourVoyagin.visibility = View.GONE
                        hometourTicket.visibility = View.GONE
                        if (tour.dataSource == TourType.SUNRISE.code) {
                            hometourSunrise.visibility = View.VISIBLE
                        } else if (tour.dataSource == TourType.VOYAGIN.code) {
                            hometourVoyagin.visibility = View.VISIBLE
                        } else {
                            hometourTicket.visibility = View.VISIBLE
                        }
                        hometourArea.text = tour.tourDept

                        hometour.setTag(tour)
                    }
                }
            }
        }
    }
}
