/*
 * Gives the image slider one page per entry in imageUrls and loads each page's picture through
 * Picasso, showing the grey placeholder until the image arrives.
 */
package org.galletro.ayammerol.ui.addon.slider

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import com.smarteist.autoimageslider.SliderViewAdapter
import com.squareup.picasso.Picasso

import net.adopt.pet.trade.mod.R

class SliderAdapter(
    private val imageUrls: List<String>
) : SliderViewAdapter<SliderViewAdapter.ViewHolder>() {
    override fun getCount() = imageUrls.size

    override fun onBindViewHolder(holder: SliderViewAdapter.ViewHolder?, position: Int) {
        // onCreateViewHolder only creates SliderViewHolder instances, so this cast holds, and the
        // smart cast then lets imageHelper be read.
        holder as SliderViewHolder

        Picasso.get()
            .load(imageUrls[position])
            .placeholder(R.color.grey_200)
            .into(holder.imageHelper.value as ImageView, null)
    }

    override fun onCreateViewHolder(group: ViewGroup?): SliderViewAdapter.ViewHolder {
        // Inflating a new item view
        val itemView = LayoutInflater
            .from(group?.context)
            .inflate(R.layout.item_picture, group, false)

        // Creating a new view holder
        return SliderViewHolder(itemView)
    }
}
