/*
 * Holds a slider page whose root view is itself the ImageView, wrapped in a ValueHolder that
 * SliderAdapter unwraps on each bind.
 */
package org.galletro.ayammerol.ui.addon.slider

import android.view.View
import android.widget.ImageView

import com.smarteist.autoimageslider.SliderViewAdapter

import org.galletro.ayammerol.util.ValueHolder

class SliderViewHolder (
    view: View
) : SliderViewAdapter.ViewHolder(
    view
) {
    // Helper object holding the item image view
    val imageHelper: ValueHolder = ValueHolder(view as ImageView)
}
