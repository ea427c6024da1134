package org.galletro.ayammerol.databinding;

import android.view.View;

/**
 * Binding of an eleven-view row (item_addon, item_achievement): the root, then its children in the
 * order the view holder passes them.
 */
public final class ElevenViewBinding {
    public final View root;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;
    public final View j;
    public final View k;

    /**
     * Fields take the arguments in order and nothing checks ids, so a holder passing children in
     * another order gets them under the wrong names.
     */
    public ElevenViewBinding(final View root, final View b, final View c, final View d, final View e, final View f, final View g, final View h, final View i, final View j, final View k) {
        this.root = root;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }
}
