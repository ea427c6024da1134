package org.galletro.ayammerol;

/**
 * The entry point App calls, in the form Dagger would generate it.
 */
public final class DaggerAppComponent {
    /**
     * Not instantiable; callers use only the static builder.
     */
    private DaggerAppComponent() {}

    public static AppComponentBuilder builder() {
        // Each call returns a new builder, so no state is shared between components.
        return new AppComponentBuilder();
    }
}
