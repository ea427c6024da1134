/*
 * Shows each QuestionOption as a RecyclerView row: onCreateViewHolder inflates the item layout
 * into a QuestionViewHolder, and onBindViewHolder copies the option's question and answer text
 * into it and loads its image through Picasso.
 */
package org.galletro.ayammerol.ui.instruction.question

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.model.question.QuestionOption

class QuestionAdapter(val questions: MutableList<QuestionOption>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Reads the live list, so changes made to questions appear only after a matching notify call.
   */
  override fun getItemCount(): Int = questions.size
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      QuestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question, parent, false))

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder returns a QuestionViewHolder whatever the
    // viewType.
    val vh = holder as QuestionViewHolder
    val item = questions[position]
    (vh.binding.e as TextView).text = item.question
    (vh.binding.d as TextView).text = item.answer
    // imageRes may be null; both branches load into the same image view with R.color.grey_50, so
    // every bind sets that view.
    val id = item.imageRes
    if (id != null) {
      Picasso.get().load(id).also {
        it.placeholder(R.color.grey_50)
      }.into(vh.binding.c as ImageView, null)
    } else {
      // A null String path starts no download and shows only the placeholder, so a recycled row
      // drops the previous item's picture.
      Picasso.get().load(null as String?).placeholder(R.color.grey_50).into(vh.binding.c as ImageView, null)
    }
  }
}
