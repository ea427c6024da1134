package androidx.navigation;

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
public final class i implements MapReader {
    public final Object c;
    public final Object d_3;
    public final Object e;

    public i(final Object c, final Object d_3, final Object e) {
        this.c = c;
        this.d_3 = d_3;
        this.e = e;
    }

    /**
     * What the base reader gives, plus each value entry of the named sections of every storage,
     * under its dotted path without the value key; a path through a skipped key is left out, and a
     * path an earlier storage gave keeps that storage's value.
     */
    @Override
    public Map<String, Object> read() {
        final Map<String, Object> data = c instanceof MapReader ? ((MapReader) c).read() : new HashMap<String, Object>();
        final i names = (i) d_3;
        for (final JsonStorage storage : (JsonStorage[]) e) {
            if (storage == null || storage.getData() == null) continue;
            for (final Object section : (List<?>) names.c) {
                final JSONObject json = storage.getData().optJSONObject((String) section);
                if (json != null) collect((String) section, json, names, data);
            }
        }
        return data;
    }

    private static void collect(final String path, final JSONObject json, final i names, final Map<String, Object> data) {
        final Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            if (((List<?>) names.e).contains(key)) continue;
            final Object value = json.opt(key);
            if (value instanceof JSONObject) {
                collect(path + "." + key, (JSONObject) value, names, data);
            } else if (((List<?>) names.d_3).contains(key) && !data.containsKey(path)) {
                data.put(path, value);
            }
        }
    }
}
