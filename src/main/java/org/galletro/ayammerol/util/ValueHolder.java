package org.galletro.ayammerol.util;

/**
 * Holds one object: a slider item's ImageView, or the instruction presenter's Context.
 */
public final class ValueHolder {
    public final Object value;

    /**
     * Held as Object; readers must cast back to the type that was stored.
     */
    public ValueHolder(final Object value) {
        this.value = value;
    }
}
