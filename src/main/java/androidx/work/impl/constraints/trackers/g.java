package androidx.work.impl.constraints.trackers;

import android.view.View;

/**
 * Binding of a four-view layout (item_question, dialog_rating): the root, then three children.
 */
public final class g {
    public final View root;
    public final View c;
    public final View d;
    public final View e;

    public g(final View root, final View c, final View d, final View e) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
