package com.google.android.exoplayer2.drm;

/**
 * The value serializer a DataConverter holds; nothing reads it.
 */
public final class b0 {
    public final int c;

    public b0(final int c) {
        this.c = c;
    }
}
