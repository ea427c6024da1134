package com.google.android.material.shape;

/**
 * The first part of the privacy section reader in UnifiedConfigReader; nothing reads it.
 */
public final class e {
    public final int c;

    public e(final int c) {
        this.c = c;
    }
}
