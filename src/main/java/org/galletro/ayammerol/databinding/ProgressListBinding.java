package org.galletro.ayammerol.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the content container, image, frame, progress bar and list of an inflated layout; the text
 * view is dropped.
 */
public final class ProgressListBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout content;
    public final ImageView image;
    public final FrameLayout frame;
    public final ProgressBar progress;
    public final RecyclerView list;

    /**
     * root and constraintLayout are both ConstraintLayout, so swapping them at the call site
     * compiles silently.
     */
    public ProgressListBinding(final ConstraintLayout root, final ConstraintLayout constraintLayout, final ImageView imageView, final FrameLayout frameLayout, final ProgressBar progressBar, final RecyclerView recyclerView, final TextView textView) {
        this.root = root;
        this.content = constraintLayout;
        this.image = imageView;
        this.frame = frameLayout;
        this.progress = progressBar;
        this.list = recyclerView;
    }

}
