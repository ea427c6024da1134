package org.galletro.ayammerol.ui.main.addon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.model.addon.AddonDetails
import org.galletro.ayammerol.model.addon.AddonType
import org.galletro.ayammerol.util.CounterFormatter
import org.galletro.ayammerol.util.SharedFlags

/**
 * Binds addon rows; items is indexed by adapter position, so it must not change size without the
 * adapter being told.
 */
class AddonAdapter(
    val context: Context,
    val items: MutableList<AddonDetails>,
    val counterFormatter: CounterFormatter,
    val onItemClick: (AddonDetails) -> Unit
) : RecyclerView.Adapter<AddonViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AddonViewHolder, position: Int) {
        val addon = items[position]

        (holder.binding.j as TextView).text = addon.title
        (holder.binding.g as TextView).text = addon.author

        // Only the ADDON type shows the like/dislike stats
        when (addon.type) {
            // ADDON shows the stats row and fills it from version and size through the
            // counter formatter.
            AddonType.ADDON -> {
                (holder.binding.f as LinearLayout).visibility = View.VISIBLE
                (holder.binding.i as TextView).text = counterFormatter.format(addon.version)
                (holder.binding.h as TextView).text = counterFormatter.format(addon.size)
            }

            // INVISIBLE keeps the stats row's space so rows of both types keep the same height.
            AddonType.SKIN -> {
                (holder.binding.f as LinearLayout).visibility = View.INVISIBLE
            }

            // A null type leaves the visibility as last bound.
            null -> {}
        }

        // Only the first image URL is used; an empty list still shows the grey colour so a
        // recycled row drops its old picture.
        if (addon.imageUrls.isNotEmpty()) {
            Picasso.get().load(addon.imageUrls[0]).placeholder(R.color.grey_100)
                .into(holder.binding.d as ImageView, null)
        } else {
            Picasso.get().load(null as String?).placeholder(R.color.grey_100).into(holder.binding.d as ImageView, null)
        }

        // Both branches set every colour, text and icon, because a recycled holder would otherwise
        // keep the previous row's premium styling. flag being null counts as not premium.
        if (addon.favorite && SharedFlags.flag != true) {
            (holder.binding.e as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.blue_200))
            (holder.binding.j as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
            (holder.binding.g as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
            (holder.binding.k as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
            (holder.binding.k as TextView).text = context.getText(R.string.premium)
            (holder.binding.i as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
            (holder.binding.h as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
            (holder.binding.c as ImageView).setImageResource(R.drawable.icon_like_white)
            (holder.binding.b as ImageView).setImageResource(R.drawable.icon_dislike_white)
        } else {
            (holder.binding.e as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            (holder.binding.j as TextView).setTextColor(ContextCompat.getColor(context, R.color.grey_400))
            (holder.binding.g as TextView).setTextColor(ContextCompat.getColor(context, R.color.grey_400))
            (holder.binding.k as TextView).setTextColor(ContextCompat.getColor(context, R.color.green))
            (holder.binding.k as TextView).text = context.getText(R.string.play)
            (holder.binding.i as TextView).setTextColor(ContextCompat.getColor(context, R.color.grey_300))
            (holder.binding.h as TextView).setTextColor(ContextCompat.getColor(context, R.color.grey_300))
            (holder.binding.c as ImageView).setImageResource(R.drawable.icon_like)
            (holder.binding.b as ImageView).setImageResource(R.drawable.icon_dislike)
        }
    }

    /**
     * The layout is inflated with attachToRoot false; RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddonViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_addon, parent, false)
        return AddonViewHolder(itemView) {
            // The holder reports an Int that is mapped back to the addon here.
            onItemClick(items[it])
        }
    }
}
