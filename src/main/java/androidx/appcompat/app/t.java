package androidx.appcompat.app;

/**
 * Holds one object: a slider item's ImageView, or the instruction presenter's Context.
 */
public final class t {
    public final Object c_3;

    public t(final Object c_3) {
        this.c_3 = c_3;
    }
}
