/*
 * Looks up all ten named children of an achievement row once, when the holder is created. It packs
 * them, with the root, into one binding that the adapter reads on every bind. Any missing child
 * aborts construction with the missing resource name.
 */
package org.galletro.ayammerol.ui.addon.achievements

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.databinding.ElevenViewBinding

class AchievementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding: ElevenViewBinding

    init {
        // Each lookup casts to the requested type, so a child of another view type throws
        // ClassCastException rather than the null-pointer error.
        val pictureHolder = findRequiredView<CardView>(itemView, R.id.cardViewAchievementPictureHolder)
        val stats = findRequiredView<ConstraintLayout>(itemView, R.id.constraintLayoutAchievementStats)
        val picture = findRequiredView<ImageView>(itemView, R.id.imageViewAchievementPicture)
        val everLayout = findRequiredView<LinearLayout>(itemView, R.id.linearLayoutAchievementEver)
        val rarityLayout = findRequiredView<LinearLayout>(itemView, R.id.linearLayoutAchievementRarity)
        val yesterdayLayout = findRequiredView<LinearLayout>(itemView, R.id.linearLayoutAchievementYesterday)
        val everText = findRequiredView<TextView>(itemView, R.id.textViewAchievementEver)
        val rarityText = findRequiredView<TextView>(itemView, R.id.textViewAchievementRarity)
        val titleText = findRequiredView<TextView>(itemView, R.id.textViewAchievementTitle)
        val yesterdayText = findRequiredView<TextView>(itemView, R.id.textViewAchievementYesterday)
        // The row layout's root must be a ConstraintLayout, or this cast throws. The argument
        // order must match the binding's constructor.
        binding = ElevenViewBinding(
            itemView as ConstraintLayout,
            pictureHolder,
            stats,
            picture,
            everLayout,
            rarityLayout,
            yesterdayLayout,
            everText,
            rarityText,
            titleText,
            yesterdayText
        )
    }
}

// Looks up a required child of the item layout and fails with its resource name when it is missing
private inline fun <reified T : View> findRequiredView(root: View, id: Int): T =
    ViewBindings.findChildViewById<View>(root, id) as T?
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
