package org.galletro.ayammerol

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import kotlinx.coroutines.delay

import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.BackgroundTaskExecutor

/**
 * Registers itself on construction, so constructing it again would show the app-open ad twice.
 */
class AppOpenManager(app: App) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null

    init {
        app.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        currentActivity = activity
    }

    /**
     * Clears the field only when the destroyed activity is the current one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    /**
     * Runs each time the whole app process comes to the foreground, not once for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Wait in the background until the ad state is known, then show the app-open ad
        BackgroundTaskExecutor().executeBackgroundTask(
            {
                // Polls every 110 ms with no timeout; if adLoaded never leaves null, the ad is
                // never shown.
                while (AdConfig.adLoaded == null) {
                    delay(110)
                }

            },
            {
                // A null value never reaches here, since the wait loop only ends once adLoaded is
                // true or false.
                if (AdConfig.adLoaded == true && AdConfig.adsEnabled == true) {
                    // Shows nothing if no activity is current, for example after the current one
                    // was destroyed.
                    currentActivity?.let { AdConfig.showAppOpen(activity = it, AdLoadCallback(this)) }
                }
            }
        )
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
