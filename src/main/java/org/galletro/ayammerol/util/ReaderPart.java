package org.galletro.ayammerol.util;

/**
 * The first part of the privacy section reader in UnifiedConfigReader; nothing reads it.
 */
public final class ReaderPart {
    public final int value;

    /**
     * Stores the value as given; nothing checks its range.
     */
    public ReaderPart(final int value) {
        this.value = value;
    }
}
