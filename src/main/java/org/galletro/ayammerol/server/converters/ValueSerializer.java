package org.galletro.ayammerol.server.converters;

/**
 * The value serializer a DataConverter holds; nothing reads it.
 */
public final class ValueSerializer {
    public final int value;

    /**
     * Stores the number as given; no range is checked.
     */
    public ValueSerializer(final int value) {
        this.value = value;
    }
}
