package org.galletro.ayammerol.util;

import com.unity3d.services.core.device.reader.MapReader;
import com.unity3d.services.core.device.reader.pii.PiiDecision;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Two parts: the instruction presenter (its view, a holder of the context), or a MapReader over
 * first: another reader less the keys listed in second, or PII data (first) with its decision
 * (second).
 */
public final class PairReader implements MapReader {
    public final Object first;
    public final Object second;

    public PairReader(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The argument order is swapped: the data goes to first, the decision to second.
     */
    public PairReader(final PiiDecision decision, final Map<String, Object> data) {
        this.first = data;
        this.second = decision;
    }

    public PairReader(final PiiDecision decision) {
        // With no data, read returns an empty map and nonBehavioral returns null.
        this(decision, null);
    }

    /**
     * A mutable map: the reader's data less the keys listed in second, or a copy of the data.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> read() {
        if (first instanceof MapReader) {
            final Map<String, Object> data = ((MapReader) first).read();
            // Keys are removed from the map the inner reader returned, so that map must be
            // mutable.
            if (second instanceof Collection) data.keySet().removeAll((Collection<?>) second);
            return data;
        }
        // A new map on every call, so callers can change it without touching first.
        final Map<String, Object> data = new HashMap<>();
        if (first instanceof Map) data.putAll((Map<String, Object>) first);
        return data;
    }

    /**
     * The data's user.nonBehavioral entry, or null.
     */
    public Object nonBehavioral() {
        return first instanceof Map ? ((Map<?, ?>) first).get("user.nonBehavioral") : null;
    }
}
