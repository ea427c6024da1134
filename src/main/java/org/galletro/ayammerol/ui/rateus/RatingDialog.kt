/*
 * Shows the rating bottom sheet. onCreateView inflates dialog_rating and binds its three required
 * views into a FourViewBinding, throwing on the first missing one. onViewCreated then clears the
 * rating and attaches listeners that each receive this fragment. onCreateView must run first,
 * since onViewCreated reads the binding it sets.
 */
package org.galletro.ayammerol.ui.rateus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.databinding.FourViewBinding

class RatingDialog : BottomSheetDialogFragment() {

    companion object {
        @JvmField
        var ratingShown: Boolean = false
    }

    lateinit var binding: FourViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_rating, null, false)

        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonBack = ViewBindings.findChildViewById<View>(view, R.id.buttonBack) as MaterialButton?
            ?: missing(R.id.buttonBack)
        val buttonRate = ViewBindings.findChildViewById<View>(view, R.id.buttonRate) as MaterialButton?
            ?: missing(R.id.buttonRate)
        val ratingBar = ViewBindings.findChildViewById<View>(view, R.id.ratingBar) as RatingBar?
            ?: missing(R.id.ratingBar)

        val root = view as LinearLayout
        binding = FourViewBinding(root, buttonBack, buttonRate, ratingBar)
        return root
    }

    /**
     * The rating is reset to zero before its change listener is attached, so the reset itself does
     * not reach RatingChangeListener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.e as RatingBar).rating = 0f
        (binding.e as RatingBar).onRatingBarChangeListener = RatingChangeListener(this)
        (binding.d as MaterialButton).setOnClickListener(RateClickListener(this, 1))
        (binding.c as MaterialButton).setOnClickListener(RateClickListener(this, 0))
    }
}
