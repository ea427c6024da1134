/*
 * Enables the MaterialButton from the dialog binding when the rating rises above zero and disables
 * it when the rating returns to zero. fromUser is not checked, so programmatic changes act the
 * same.
 */
package org.galletro.ayammerol.ui.rateus;

import android.widget.RatingBar;

import org.galletro.ayammerol.databinding.FourViewBinding;

import com.google.android.material.button.MaterialButton;
import kotlin.jvm.internal.Intrinsics;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingDialog dialog;

    @Override
    public final void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
        final RatingDialog ratingDialog = dialog;
        Intrinsics.checkNotNullParameter(ratingDialog, "this$0");
        // E.g. 0.5 enables the button, 0.0 disables it.
        if (rating > 0.0f) {
            final FourViewBinding binding = ratingDialog.binding;
            // Before the dialog assigns binding, a rating change throws
            // UninitializedPropertyAccessException.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((MaterialButton) binding.d).setEnabled(true);
        } else {
            final FourViewBinding binding = ratingDialog.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((MaterialButton) binding.d).setEnabled(false);
        }
    }

    public RatingChangeListener(final RatingDialog dialog) {
        this.dialog = dialog;
    }
}
