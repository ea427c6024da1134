/*
 * Looks up the five child views of a product card once, when the holder is created, and keeps them
 * in an ItemCardBinding that ProductAdapter reads on every bind. The lookups run as a nested chain
 * in which each step runs only if the one before found its view. The first missing view stops the
 * chain and is named in the thrown exception.
 */
package org.galletro.ayammerol.ui.addon.products

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.databinding.ItemCardBinding

class ProductViewHolder(
    view: View
) : RecyclerView.ViewHolder(
    view
) {
    // Binding object holding the item views of a product
    val binding: ItemCardBinding

    /**
     * missingId always holds the id of the lookup in progress, so when the chain stops the error
     * names that exact view; for example, if the picture is found but the price layout is not, it
     * reports linearLayoutProductPrice.
     */
    init {
        // Looking up the item views, a missing one is reported by its resource name
        var missingId = R.id.cardViewProductPictureHolder
        val pictureHolder = ViewBindings.findChildViewById<View>(view, R.id.cardViewProductPictureHolder) as CardView?
        var picture: ImageView? = null
        var priceLayout: LinearLayout? = null
        var price: TextView? = null
        var title: TextView? = null
        if (pictureHolder != null) {
            missingId = R.id.imageViewProductPicture
            picture = ViewBindings.findChildViewById<View>(view, R.id.imageViewProductPicture) as ImageView?
            if (picture != null) {
                missingId = R.id.linearLayoutProductPrice
                priceLayout = ViewBindings.findChildViewById<View>(view, R.id.linearLayoutProductPrice) as LinearLayout?
                if (priceLayout != null) {
                    missingId = R.id.textViewProductPrice
                    price = ViewBindings.findChildViewById<View>(view, R.id.textViewProductPrice) as TextView?
                    if (price != null) {
                        missingId = R.id.textViewProductTitle
                        title = ViewBindings.findChildViewById<View>(view, R.id.textViewProductTitle) as TextView?
                    }
                }
            }
        }
        // Checking all five again means that past the throw the compiler treats every one as
        // non-null, which lets them be passed to the binding constructor.
        if (pictureHolder == null || picture == null || priceLayout == null || price == null || title == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Instantiating the item view binding
        binding = ItemCardBinding(
            view as ConstraintLayout,
            pictureHolder,
            picture,
            priceLayout,
            price,
            title
        )
    }
}
