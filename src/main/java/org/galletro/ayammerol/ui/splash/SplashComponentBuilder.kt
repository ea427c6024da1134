package org.galletro.ayammerol.ui.splash

// Marker type for the splash screen's component builder
interface SplashComponentBuilder
