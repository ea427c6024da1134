package org.galletro.ayammerol.util;

import com.unity3d.services.core.device.reader.MapReader;
import com.unity3d.services.core.misc.JsonStorage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Three parts: an ads row's binding (root, picture, title), the names a storage reader uses
 * (sections, value keys, skipped keys), or that reader itself (a base reader, the names, the
 * storages).
 */
public final class TripleReader implements MapReader {
    public final Object first;
    public final Object second;
    public final Object third;

    public TripleReader(final Object first, final Object second, final Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * What the base reader gives, plus each value entry of the named sections of every storage,
     * under its dotted path without the value key; a path through a skipped key is left out, and a
     * path an earlier storage gave keeps that storage's value.
     */
    @Override
    public Map<String, Object> read() {
        // Without a base reader the result starts empty.
        final Map<String, Object> data = first instanceof MapReader ? ((MapReader) first).read() : new HashMap<String, Object>();
        final TripleReader names = (TripleReader) second;
        // Storages are read in array order. The first to give a path keeps it, and base-reader
        // entries are never overwritten. Null storages and storages without data are skipped.
        for (final JsonStorage storage : (JsonStorage[]) third) {
            if (storage == null || storage.getData() == null) continue;
            for (final Object section : (List<?>) names.first) {
                final JSONObject json = storage.getData().optJSONObject((String) section);
                if (json != null) collect((String) section, json, names, data);
            }
        }
        return data;
    }

    private static void collect(final String path, final JSONObject json, final TripleReader names, final Map<String, Object> data) {
        final Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            // A skipped key at any depth is neither descended into nor taken as a value, so its
            // whole subtree is dropped.
            if (((List<?>) names.third).contains(key)) continue;
            final Object value = json.opt(key);
            if (value instanceof JSONObject) {
                // Example: {"privacy":{"consent":{"value":true}}} yields privacy.consent mapped to
                // true.
                collect(path + "." + key, (JSONObject) value, names, data);
            } else if (((List<?>) names.second).contains(key) && !data.containsKey(path)) {
                data.put(path, value);
            }
        }
    }
}
