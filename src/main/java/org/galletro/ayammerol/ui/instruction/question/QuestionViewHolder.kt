/*
 * Wraps an inflated question row in a FourViewBinding, finding its picture, answer and question
 * child views once when the holder is built, so binds never search for them again. A missing view
 * throws a NullPointerException that names the resource, and a root that is not a ConstraintLayout
 * fails the cast.
 */
package org.galletro.ayammerol.ui.instruction.question

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.databinding.FourViewBinding

internal class QuestionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
  val binding: FourViewBinding

  // Looks up the item views and fails on the first one that is missing
  init {
    val picture = ViewBindings.findChildViewById<View>(itemView, R.id.imageViewQuestionPicture) as ImageView?
      ?: throw missingView(itemView, R.id.imageViewQuestionPicture)
    val answer = ViewBindings.findChildViewById<View>(itemView, R.id.textViewQuestionAnswer) as TextView?
      ?: throw missingView(itemView, R.id.textViewQuestionAnswer)
    val question = ViewBindings.findChildViewById<View>(itemView, R.id.textViewQuestionQuestion) as TextView?
      ?: throw missingView(itemView, R.id.textViewQuestionQuestion)
    binding = FourViewBinding(itemView as ConstraintLayout, picture, answer, question)
  }

  /**
   * getResourceName turns the numeric ID into its package:type/name form for the message.
   */
  private fun missingView(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
