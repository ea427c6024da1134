/*
 * Reads a key-value map and serializes a given map to bytes.
 */
package com.unity3d.services.core.device.reader;

import java.util.Map;

public interface MapSerializer {
    public Map<String, Object> read();

    public byte[] serialize(final Map<String, Object> map);
}
