/*
 * Serves both buttons of the rating dialog, choosing by kind: kind 0 only navigates up, any other
 * kind submits the rating. Submitting acts only while the clicked view is enabled; a rating of at
 * least 4 opens the app's store page. Then a static flag and the activity's private preferences
 * record disable_rating as true, and the dialog closes.
 */
package org.galletro.ayammerol.ui.rateus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import androidx.navigation.fragment.NavHostFragment;
import org.galletro.ayammerol.databinding.FourViewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class RateClickListener implements View.OnClickListener {
    public final int kind;
    public final RatingDialog dialog;

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0: {
                final RatingDialog ratingDialog = dialog;
                Intrinsics.checkNotNullParameter(ratingDialog, "this$0");
                NavHostFragment.findNavController(ratingDialog).navigateUp();
                return;
            }
            default: {
                final RatingDialog ratingDialog = dialog;
                Intrinsics.checkNotNullParameter(ratingDialog, "this$0");
                // A disabled view ignores the click entirely: nothing is saved and the dialog
                // stays open.
                if (v.isEnabled()) {
                    final FourViewBinding binding = ratingDialog.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // E.g. 4.0 or 5.0 opens the store, while 3.5 skips it but still saves the flag
                    // and closes.
                    if (((RatingBar) binding.e).getRating() >= 4.0f) {
                        final String packageName = ratingDialog.requireActivity().getApplicationContext().getPackageName();
                        try {
                            // The market scheme needs a store app to handle it; without one,
                            // ActivityNotFoundException falls back to the web page for the same
                            // package.
                            ratingDialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch(final ActivityNotFoundException anfe) {
                            ratingDialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                    // Set first, so the value written next is always true.
                    RatingDialog.ratingShown = true;
                    // getPreferences is scoped to the current activity's class, so only that
                    // activity's preferences hold this flag.
                    final SharedPreferences.Editor editor = ratingDialog.requireActivity().getPreferences(Context.MODE_PRIVATE).edit();
                    editor.putBoolean("disable_rating", RatingDialog.ratingShown);
                    editor.apply();
                    NavHostFragment.findNavController(ratingDialog).navigateUp();
                    return;
                }
                return;
            }
        }
    }

    public RateClickListener(final RatingDialog dialog, final int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
