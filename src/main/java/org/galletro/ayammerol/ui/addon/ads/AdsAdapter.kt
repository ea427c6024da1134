package org.galletro.ayammerol.ui.addon.ads

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.model.ads.Ads

/**
 * Shows one ad per row, with its title and its picture, and hands the tapped ad to onItemClick.
 */
class AdsAdapter(
    private val ads: List<Ads>,
    private val onItemClick: (Ads) -> Unit
) : RecyclerView.Adapter<AdsViewHolder>() {
    override fun getItemCount() = ads.size
    override fun onBindViewHolder(holder: AdsViewHolder, position: Int) {
        // Binding the data to the view elements
        val ad = ads[position]

        with(holder.binding) {
            (third as TextView).text = ad.title

            // Without an image URL the grey colour shows in place of a picture, so a recycled row
            // never keeps the previous ad's image.
            if (ad.imageUrl.isNullOrEmpty())
                Picasso.get()
                    .load(null as String?).placeholder(R.color.grey_100)
                    .into(second as ImageView, null)

            else
                Picasso.get()
                    .load(ad.imageUrl)
                    .placeholder(R.color.grey_100)
                    .into(second as ImageView, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdsViewHolder {
        // Inflating the layout item view
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_ads, parent, false)

        // Creating the view holder with a callback that passes the clicked ad on
        return AdsViewHolder(itemView) {
            // The holder reports the clicked row by position, so the ad is looked up in this same
            // list.
            val item = ads[it]
            onItemClick(item)
        }
    }
}
