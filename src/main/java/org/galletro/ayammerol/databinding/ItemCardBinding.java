/*
 * Holds the image, title and subtitle views of one card item as final fields, so callers reach
 * them directly without searching the card's view tree again.
 */
package org.galletro.ayammerol.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemCardBinding {
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    public ItemCardBinding(final ConstraintLayout container, final CardView cardView, final ImageView img, final LinearLayout textContainer, final TextView tt, final TextView tst) {
        image = img;
        title = tt;
        subtitle = tst;
    }
}
