/*
 * Supplies screen injectors for the splash, instruction, main, addon and subscription screens,
 * each holding an inflater and a screen view, all sharing the outer application context. Only the
 * main injector acts as a builder: mainComponentBuilder returns a fresh one, the caller sets view
 * and inflater in any order, and build checks both before returning the same object. The other
 * injectors have no setters here, so their public fields are filled by direct assignment.
 */
package org.galletro.ayammerol;

import android.content.Context;
import android.view.LayoutInflater;

import dagger.internal.Preconditions;

import org.galletro.ayammerol.ui.addon.AddonMarker;
import org.galletro.ayammerol.ui.addon.AddonView;
import org.galletro.ayammerol.ui.instruction.InstructionComponentBuilder;
import org.galletro.ayammerol.ui.instruction.InstructionView;
import org.galletro.ayammerol.ui.main.MainScreenComponent;
import org.galletro.ayammerol.ui.main.MainView;
import org.galletro.ayammerol.ui.splash.SplashComponentBuilder;
import org.galletro.ayammerol.ui.splash.SplashView;
import org.galletro.ayammerol.ui.sub.SubComponentBuilder;
import org.galletro.ayammerol.ui.sub.SubView;

/**
 * Holds the application context; each nested injector keeps an inflater and its screen's view.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Kept for the inner injectors; MainScreenInjector.context() hands it out.
     */
    public final Context context;

    public final class SplashScreenInjector implements SplashComponentBuilder {

        public LayoutInflater inflater;
        public SplashView view;

        /**
         * Fields stay null until assigned from outside.
         */
        public SplashScreenInjector() {}
    }

    public final class InstructionScreenInjector implements InstructionComponentBuilder {

        public LayoutInflater inflater;
        public InstructionView view;

        public InstructionScreenInjector() {}
    }

    public final class MainScreenInjector implements MainScreenComponent, MainScreenComponent.Builder {

        public LayoutInflater inflater;
        public MainView fragment;

        public MainScreenInjector() {}

        @Override
        public MainScreenInjector view(final MainView view) {
            fragment = view;
            return this;
        }

        @Override
        public MainScreenInjector inflater(final LayoutInflater inflater) {
            this.inflater = inflater;
            return this;
        }

        @Override
        public MainScreenInjector build() {
            // Throws if view(...) or inflater(...) was never called, so a missing dependency fails
            // at build time instead of at first use.
            Preconditions.checkBuilderRequirement(fragment, MainView.class);
            Preconditions.checkBuilderRequirement(inflater, LayoutInflater.class);
            return this;
        }

        @Override
        public Context context() {
            // Reads the enclosing instance's field, so every main injector made by one
            // AppComponentImpl shares a single context.
            return context;
        }
    }

    public final class AddonScreenInjector implements AddonMarker {

        public LayoutInflater inflater;
        public AddonView fragment;

        public AddonScreenInjector() {}
    }

    public final class SubScreenInjector implements SubComponentBuilder {

        public LayoutInflater inflater;
        public SubView view;

        public SubScreenInjector() {}
    }

    public AppComponentImpl(final Context ctx, final AppComponentBuilder builder) {
        context = ctx;
    }

    /**
     * Each call creates a new injector; nothing is cached, so values set on one never reach
     * another.
     */
    public MainScreenInjector mainComponentBuilder() {
        return new MainScreenInjector();
    }
}
