/*
 * Keeps the root layout, an image and the RecyclerView of a list screen as final fields, so
 * callers reach these views directly without further lookups.
 */
package org.galletro.ayammerol.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListLayoutBinding {
    public final ConstraintLayout root;
    public final ImageView image;
    public final RecyclerView list;

    public ListLayoutBinding(final ConstraintLayout root, final ConstraintLayout constraintLayout, final ImageView imageView, final RecyclerView list, final TextView textView) {
    	this.root = root;
    	this.image = imageView;
    	this.list = list;
    }

}
