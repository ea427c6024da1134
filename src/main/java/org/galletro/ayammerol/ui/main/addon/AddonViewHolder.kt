/*
 * Holds one row of the addon list. The init block looks up each required child of the inflated row
 * by ID, throws a NullPointerException naming the first one that is absent, and packs the found
 * views into an ElevenViewBinding. The root's click listener is a RowClickListener given the Int
 * callback and this holder. AddonAdapter supplies a callback that reads items at that Int.
 */
package org.galletro.ayammerol.ui.main.addon

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.databinding.ElevenViewBinding

/**
 * AddonAdapter builds each holder from a freshly inflated item_addon row.
 */
class AddonViewHolder(
    view: View,
    onItemClick: (Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    /**
     * Assigned once in init and never replaced, so AddonAdapter can cast its fields on every bind
     * without null checks.
     */
    val binding: ElevenViewBinding

    init {
        // Fails on the first required child view that is missing from the layout
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups run in this order, so when several IDs are missing only the first one here is
        // reported.
        val dislikesImage = ViewBindings.findChildViewById<View>(view, R.id.imageViewAddonItemDislikes) as ImageView?
            ?: missing(R.id.imageViewAddonItemDislikes)
        val likesImage = ViewBindings.findChildViewById<View>(view, R.id.imageViewAddonItemLikes) as ImageView?
            ?: missing(R.id.imageViewAddonItemLikes)
        val picture = ViewBindings.findChildViewById<View>(view, R.id.imageViewAddonItemPicture) as ImageView?
            ?: missing(R.id.imageViewAddonItemPicture)
        val infoLayout = ViewBindings.findChildViewById<View>(view, R.id.layoutAddonInfo) as ConstraintLayout?
            ?: missing(R.id.layoutAddonInfo)
        val statsLayout = ViewBindings.findChildViewById<View>(view, R.id.linearLayoutAddonItemStats) as LinearLayout?
            ?: missing(R.id.linearLayoutAddonItemStats)
        val author = ViewBindings.findChildViewById<View>(view, R.id.textViewAddonItemAuthor) as TextView?
            ?: missing(R.id.textViewAddonItemAuthor)
        val dislikesText = ViewBindings.findChildViewById<View>(view, R.id.textViewAddonItemDislikes) as TextView?
            ?: missing(R.id.textViewAddonItemDislikes)
        val likesText = ViewBindings.findChildViewById<View>(view, R.id.textViewAddonItemLikes) as TextView?
            ?: missing(R.id.textViewAddonItemLikes)
        val title = ViewBindings.findChildViewById<View>(view, R.id.textViewAddonItemTitle) as TextView?
            ?: missing(R.id.textViewAddonItemTitle)
        val playLabel = ViewBindings.findChildViewById<View>(view, R.id.textViewPlay) as TextView?
            ?: missing(R.id.textViewPlay)

        // Arguments must follow ElevenViewBinding's constructor order, and the root cast throws
        // ClassCastException unless the row layout's root is a ConstraintLayout.
        binding = ElevenViewBinding(
            view as ConstraintLayout, dislikesImage, likesImage, picture, infoLayout, statsLayout,
            author, dislikesText, likesText, title, playLabel
        )
        (binding.root as ConstraintLayout).setOnClickListener(RowClickListener(onItemClick, this))
    }
}
