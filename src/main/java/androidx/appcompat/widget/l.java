package androidx.appcompat.widget;

import com.unity3d.services.core.device.reader.MapReader;
import com.unity3d.services.core.device.reader.pii.PiiDecision;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Two parts: the instruction presenter (its view, a holder of the context), or a MapReader over c:
 * another reader less the keys listed in d, or PII data (c) with its decision (d).
 */
public final class l implements MapReader {
    public final Object c;
    public final Object d;

    public l(final Object c, final Object d) {
        this.c = c;
        this.d = d;
    }

    public l(final PiiDecision d, final Map<String, Object> c) {
        this.c = c;
        this.d = d;
    }

    public l(final PiiDecision d) {
        this(d, null);
    }

    /**
     * A mutable map: the reader's data less the keys listed in d, or a copy of the data.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> read() {
        if (c instanceof MapReader) {
            final Map<String, Object> data = ((MapReader) c).read();
            if (d instanceof Collection) data.keySet().removeAll((Collection<?>) d);
            return data;
        }
        final Map<String, Object> data = new HashMap<>();
        if (c instanceof Map) data.putAll((Map<String, Object>) c);
        return data;
    }

    /**
     * The data's user.nonBehavioral entry, or null.
     */
    public Object d() {
        return c instanceof Map ? ((Map<?, ?>) c).get("user.nonBehavioral") : null;
    }
}
