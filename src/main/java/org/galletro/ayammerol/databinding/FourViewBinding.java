package org.galletro.ayammerol.databinding;

import android.view.View;

/**
 * Binding of a four-view layout (item_question, dialog_rating): the root, then three children.
 */
public final class FourViewBinding {
    public final View root;
    public final View c;
    public final View d;
    public final View e;

    /**
     * Nothing is checked, so any child may be null if the caller passes null.
     */
    public FourViewBinding(final View root, final View c, final View d, final View e) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
