package org.galletro.ayammerol.util;

/**
 * The settings a LayoutLoader or a PiiFilteredDataReader holds; nothing reads them.
 */
public final class Settings {
}
