/*
 * Binds the views of the fragment_main layout. inflate creates the view tree, looks up each child
 * by id through find, and passes the results to the constructor, which keeps the root, header
 * layout, image, loading frame, progress bar and list. find is package-visible and
 * SubscriptionBinding reuses it, so lookup failures read alike on both screens.
 */
package org.galletro.ayammerol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import net.adopt.pet.trade.mod.R;

public final class ProgressListBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout content;
    public final ImageView image;
    public final FrameLayout frame;
    public final ProgressBar progress;
    public final RecyclerView list;

    public ProgressListBinding(final ConstraintLayout root, final ConstraintLayout constraintLayout, final ImageView imageView, final FrameLayout frameLayout, final ProgressBar progressBar, final RecyclerView recyclerView, final TextView textView) {
        this.root = root;
        this.content = constraintLayout;
        this.image = imageView;
        this.frame = frameLayout;
        this.progress = progressBar;
        this.list = recyclerView;
    }

    /**
     * Inflates fragment_main with no parent and binds its views; a missing view is reported by its
     * resource name.
     */
    public static ProgressListBinding inflate(final LayoutInflater inflater) {
        // With a null parent the root is attached nowhere, so the caller must add binding.root to
        // a container itself.
        final View view = inflater.inflate(R.layout.fragment_main, null, false);
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        return new ProgressListBinding((ConstraintLayout) view,
                find(view, R.id.constraintLayoutHeader), find(view, R.id.imageViewInfo),
                find(view, R.id.loadingFrame), find(view, R.id.progressbarAddons),
                find(view, R.id.recyclerViewAddons), find(view, R.id.textViewHeader));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(final View root, final int id) {
        // Searches only the children of root, not root itself.
        final View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // Unchecked: T is inferred from the constructor parameter, so a view of the wrong type
        // fails with ClassCastException at the call site, not here.
        return (T) view;
    }

}
