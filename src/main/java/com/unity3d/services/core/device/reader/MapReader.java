/*
 * Contract for sources that return a map of string keys to values on each read call.
 */
package com.unity3d.services.core.device.reader;

import java.util.Map;

public interface MapReader {
    public Map<String, Object> read();
}
