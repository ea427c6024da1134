package org.galletro.ayammerol.ui.addon.ads

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.ui.OwnerClickListener
import org.galletro.ayammerol.util.TripleReader

/**
 * Item views are looked up once here; onClick receives the adapter position of the tapped row.
 */
class AdsViewHolder(view: View, val onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    // Defining the internal state of the view holder
    // And assigning the item view with an on click listener
    val binding: TripleReader

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        // Looking up the item views, a missing one is reported by its resource name
        var missingId = R.id.imageViewAdsPicture
        // Views are checked in order, and missingId always names the first view that is absent.
        val image = ViewBindings.findChildViewById<View>(view, R.id.imageViewAdsPicture) as ImageView?
        var title: TextView? = null
        if (image != null) {
            missingId = R.id.textViewAdsTitle
            title = ViewBindings.findChildViewById<View>(view, R.id.textViewAdsTitle) as TextView?
        }
        // A missing view is reported by its resource name rather than left to fail later on a
        // null.
        if (image == null || title == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Creating a binding layout
        val layout = view as LinearLayoutCompat
        binding = TripleReader(
            layout, // Layout
            image, // Image
            title // Title
        )

        // The whole row, not only the picture, takes the click.
        layout.setOnClickListener(OwnerClickListener(this))
    }
}
