/*
 * Keeps the root layout, progress bar and overlay view of a loading screen as final fields,
 * letting callers reach them without searching the view tree again.
 */
package org.galletro.ayammerol.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LoadingBinding {
    public final ConstraintLayout root;
    public final ProgressBar progress;
    public final View overlay;

    public LoadingBinding(final ConstraintLayout root, final ImageView imageView, final ProgressBar progressBar, final TextView textView, final TextView t, final View view) {
        this.root = root;
        this.progress = progressBar;
        this.overlay = view;
    }

}
