/*
 * Shows a fixed list of tours as horizontal cards. onCreateViewHolder inflates
 * item_horizontal_tour and gives each holder the click callback passed to the adapter.
 * onBindViewHolder passes the tour at that position to the holder. The holder loads the image,
 * fills the text fields, sets a trip-length label from the number of spots, shows one data-source
 * badge, and reports clicks on the card with the bound tour.
 */
package jp.co.torravo.japantripnavigator.ui.home.book

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.TourType
import jp.co.torravo.japantripnavigator.data.model.Tour
import jp.co.torravo.japantripnavigator.databinding.ItemHorizontalTourBinding
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class TourHorizontalRecyclerAdapter(
        private val context: Context,
        private val tourList: List<Tour>,
        private val listener: (Tour) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createTourViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createTourViewHolder creates every holder for this adapter.
        bindViewHolder(holder as ViewHolder, position)
    }

    fun createTourViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_horizontal_tour, parent, false)
        return ViewHolder(v, listener)
    }

    fun bindViewHolder(holder: ViewHolder, position: Int) {
        val tour = tourList[position]
        tour?.let { holder.bind(context, it) }
    }

    override fun getItemCount(): Int {
        return tourList.size
    }

    class ViewHolder(view: View, private val itemClick: (Tour) -> Unit) : RecyclerView.ViewHolder(view) {
        /**
         * bind returns the binding for a data-binding layout, and the cast fails at construction
         * if the inflated view has none.
         */
        private var binding: ItemHorizontalTourBinding = DataBindingUtil.bind<ItemHorizontalTourBinding>(view) as ItemHorizontalTourBinding

        fun bind(context: Context, tour: Tour) {
            // The no_image drawable is shown while the image loads, and the image is
            // center-cropped to the view.
            CustomGlideApp.with(context).load(tour.imageUrl).placeholder(R.drawable.no_image).centerCrop().into(binding.hometourImage)
            binding.hometourCredit.text = tour.imageCredit
            binding.hometourName.text = tour.name
            binding.hometourSummary.text = tour.summary

            tour.spots?.let {
                // One spot gives the day-trip label. Any other count, including zero, gives the
                // multiple-day label.
                if (it.size == 1) {
                    binding.hometourType.text = context.getString(R.string.day_trip)
                } else {
                    binding.hometourType.text = context.getString(R.string.multiple_day_trip)
                }
            }

            // Holders are reused, so all three badges are hidden first, then exactly one is shown.
            // Any dataSource other than SUNRISE or VOYAGIN gets the ticket badge.
            binding.hometourSunrise.visibility = View.GONE
            binding.hometourVoyagin.visibility = View.GONE
            binding.hometourTicket.visibility = View.GONE
            if (tour.dataSource == TourType.SUNRISE.code) {
                binding.hometourSunrise.visibility = View.VISIBLE
            } else if (tour.dataSource == TourType.VOYAGIN.code) {
                binding.hometourVoyagin.visibility = View.VISIBLE
            } else {
                binding.hometourTicket.visibility = View.VISIBLE
            }

            binding.hometourArea.text = tour.tourDept
            // The bound tour is stored on the card view, and the click listener is replaced on
            // every bind.
            binding.hometour.tag = tour
            binding.hometour.setOnClickListener {
                itemClick(tour)
            }
        }
    }
}
