package org.galletro.ayammerol.ui.main.addon

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * An addon row's click listener: hands the row's adapter position to onItemClick.
 */
class RowClickListener(private val onItemClick: (Int) -> Unit, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Read at click time, so it can be RecyclerView.NO_POSITION (-1) while the row is being
        // removed.
        onItemClick(holder.adapterPosition)
    }
}
