package org.galletro.ayammerol;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Builds the app component by hand (no annotation processing): the app context must be set first.
 */
public final class AppComponentBuilder implements AppComponent.Builder {
    private Context app;

    @Override
    public AppComponentBuilder app(final Context app) {
        // A null context fails here, at the call that passed it, and not later in build.
        this.app = Preconditions.checkNotNull(app);
        return this;
    }

    @Override
    public AppComponentImpl build() {
        // Throws when app was never called; the builder itself goes on to the component.
        Preconditions.checkBuilderRequirement(app, Context.class);
        return new AppComponentImpl(app, this);
    }
}
