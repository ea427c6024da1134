package androidx.constraintlayout.widget;

/**
 * The settings a LayoutLoader or a PiiFilteredDataReader holds; nothing reads them.
 */
public final class h {
}
