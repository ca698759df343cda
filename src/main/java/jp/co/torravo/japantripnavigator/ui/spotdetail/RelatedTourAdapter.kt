/*
 * Shows a list of related tours, each as a card with an image, a name and at most one source badge
 * chosen by the tour's data source. getItemCount and onBindViewHolder both read the public tours
 * list, so the list assigned there decides what is shown. Tapping a card opens the tour's URL and
 * then reports the link to analytics when the hosting screen is a BaseActivity.
 */
package jp.co.torravo.japantripnavigator.ui.spotdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.TourType
import jp.co.torravo.japantripnavigator.data.model.Tour
import jp.co.torravo.japantripnavigator.databinding.ItemRelatedTourBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.IntentUtil
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp
import java.net.URL

class RelatedTourAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var tours: List<Tour> = emptyList()

    inner class RelatedTourItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The cast only succeeds when the view was inflated from item_related_tour, which
        // onCreateViewHolder always does.
        val binding: ItemRelatedTourBinding = DataBindingUtil.bind<ViewDataBinding>(itemView) as ItemRelatedTourBinding
    }

    // region - Adapter Methods -
    override fun getItemCount(): Int = tours.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_related_tour, parent, false)
        return RelatedTourItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's own view context is used for image loading and for starting the activity,
        // not the context passed to the constructor.
        val ctx = holder.itemView.context
        val tour = tours[position]
        // onCreateViewHolder only creates RelatedTourItemViewHolder, so this check passes for
        // every holder created here.
        if (holder is RelatedTourItemViewHolder) {
            CustomGlideApp.with(ctx)
                    .load(tour.imageUrl)
                    .placeholder(R.drawable.default_image_description_image)
                    .centerCrop()
                    .into(holder.binding.tourImage)

            holder.binding.tourName.text = tour.name
            // All three badges are hidden first because holders are recycled; without this, a
            // badge from an earlier tour would stay visible. A data source that matches none of
            // the three codes leaves every badge hidden.
            holder.binding.tourSunrise.visibility = View.GONE
            holder.binding.tourVoyagin.visibility = View.GONE
            holder.binding.tourTicket.visibility = View.GONE
            if (tour.dataSource == TourType.SUNRISE.code) {
                holder.binding.tourSunrise.visibility = View.VISIBLE
            } else if (tour.dataSource == TourType.VOYAGIN.code) {
                holder.binding.tourVoyagin.visibility = View.VISIBLE
            } else if (tour.dataSource == TourType.JTB_TICKET.code) {
                holder.binding.tourTicket.visibility = View.VISIBLE
            }
            holder.binding.card.setOnClickListener {
                // A null or empty URL makes the tap do nothing: no activity is started and nothing
                // is tracked.
                if (tour.tourUrl.isNullOrEmpty()) return@setOnClickListener

                // The browser intent is started first. The external-link event goes out only if
                // the context is a BaseActivity, and it carries the spot detail page id, the full
                // URL and its host.
                ContextCompat.startActivity(ctx, IntentUtil.createUrlIntent(tour.tourUrl), null)
                // Analytics
                (ctx as? BaseActivity)?.analyticsHelper?.trackExternalLink(
                        AdobeAnalyticsPages.SPOT_DETAIL.pageId,
                        tour.tourUrl, URL(tour.tourUrl).host
                )
            }
        }
    }
    // endregion
}
