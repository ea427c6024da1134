/*
 * Binds the views of the fragment_sub layout, keeping the root, button, image, loading frame, a
 * text view and a divider as final fields. inflate finds each required child by id through
 * ProgressListBinding.find, so any missing id throws before construction, and passes the results
 * to the constructor by position.
 */
package org.galletro.ayammerol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import net.adopt.pet.trade.mod.R;

public final class SubscriptionBinding {
    public final ConstraintLayout root;
    public final MaterialButton button;
    public final ImageView image;
    public final FrameLayout frame;
    public final TextView title;
    public final View divider;

    public SubscriptionBinding(final ConstraintLayout root, final MaterialButton button, final Guideline guideline, final ImageView imageView, final LinearLayout linearLayout, final FrameLayout frameLayout, final TextView textView, final TextView t, final View view) {
        this.root = root;
        this.button = button;
        this.image = imageView;
        this.frame = frameLayout;
        this.title = textView;
        this.divider = view;
    }

    /**
     * Inflates fragment_sub with no parent and binds its views, as ProgressListBinding does.
     */
    public static SubscriptionBinding inflate(final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.fragment_sub, null, false);
        // Arguments must follow the constructor's parameter order, because types are inferred by
        // position; swapping two ids gives ClassCastException. The guideline, linear layout and
        // second text view are looked up too, so their absence also fails inflation.
        return new SubscriptionBinding((ConstraintLayout) view,
                ProgressListBinding.find(view, R.id.buttonSubscribe), ProgressListBinding.find(view, R.id.guidelineSub),
                ProgressListBinding.find(view, R.id.imageViewSubCancel), ProgressListBinding.find(view, R.id.linearLayoutSub),
                ProgressListBinding.find(view, R.id.loadingFrame), ProgressListBinding.find(view, R.id.textViewDisclaimer),
                ProgressListBinding.find(view, R.id.textViewSubTitle), ProgressListBinding.find(view, R.id.viewSubDivider));
    }

}
