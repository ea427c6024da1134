package org.galletro.ayammerol;

import android.content.Context;
import android.view.LayoutInflater;

import org.galletro.ayammerol.ui.addon.AddonMarker;
import org.galletro.ayammerol.ui.addon.AddonView;
import org.galletro.ayammerol.ui.instruction.InstructionComponentBuilder;
import org.galletro.ayammerol.ui.instruction.InstructionView;
import org.galletro.ayammerol.ui.main.MainBinding;
import org.galletro.ayammerol.ui.main.MainScreenComponent;
import org.galletro.ayammerol.ui.splash.SplashComponentBuilder;
import org.galletro.ayammerol.ui.splash.SplashView;
import org.galletro.ayammerol.ui.sub.SubComponentBuilder;
import org.galletro.ayammerol.ui.sub.SubView;

/**
 * Holds the application context; each nested injector keeps an inflater and its screen's view, but
 * the builder passed in is not stored.
 */
public final class AppComponentImpl implements AppModule {
    public final Context context;

    public final class SplashScreenInjector implements SplashComponentBuilder {

        public LayoutInflater inflater;
        public SplashView fragment;

        /**
         * The builder argument is accepted and ignored; fields stay null until assigned from
         * outside.
         */
        public SplashScreenInjector(final AppComponentBuilder builder) {}
    }

    public final class InstructionScreenInjector implements InstructionComponentBuilder {

        public LayoutInflater inflater;
        public InstructionView fragment;

        public InstructionScreenInjector(final AppComponentBuilder builder) {}
    }

    public final class MainScreenInjector implements MainScreenComponent {

        public LayoutInflater inflater;
        public MainBinding fragment;

        public MainScreenInjector(final AppComponentBuilder builder) {}
    }

    public final class AddonScreenInjector implements AddonMarker {

        public LayoutInflater inflater;
        public AddonView fragment;

        public AddonScreenInjector(final AppComponentBuilder builder) {}
    }

    public final class SubScreenInjector implements SubComponentBuilder {

        public LayoutInflater inflater;
        public SubView view;

        public SubScreenInjector(final AppComponentBuilder builder) {}
    }

    /**
     * Only the context is kept; the builder is unused here.
     */
    public AppComponentImpl(final Context ctx, final AppComponentBuilder builder) {
        context = ctx;
    }
}
