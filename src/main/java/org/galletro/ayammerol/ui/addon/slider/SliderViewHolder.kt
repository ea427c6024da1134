package org.galletro.ayammerol.ui.addon.slider

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.t

import com.smarteist.autoimageslider.SliderViewAdapter

/**
 * Slider item whose root view must itself be an ImageView, otherwise the cast throws.
 */
class SliderViewHolder (
    view: View
) : SliderViewAdapter.ViewHolder(
    view
) {
    // Helper object holding the item image view
    val imageHelper: t = t(view as ImageView)
}
