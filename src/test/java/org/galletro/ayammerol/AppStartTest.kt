/*
 * Drives the app's start under Robolectric: the application's start-up work, the launch of
 * MainActivity, the splash screen's choice of where to go next, and the app-open ad shown on
 * return to the foreground. Most tests launch the activity, then move the main looper on with
 * runFor or poll a condition with runUntil, because ads, billing and navigation finish on later
 * looper turns rather than inside the call. The splash presenter's flags and AdConfig's static
 * fields are set by hand to force each branch.
 */
package org.galletro.ayammerol

import android.app.AlarmManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.appopen.AppOpenAd
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.ui.MainActivity
import org.galletro.ayammerol.ui.rateus.RatingDialog
import org.galletro.ayammerol.ui.splash.LoadAdAction
import org.galletro.ayammerol.ui.splash.SplashFragment
import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.BackgroundTaskExecutor
import org.galletro.ayammerol.util.NotificationsBroadcastReceiver
import org.galletro.ayammerol.util.SharedFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.util.Calendar

/** Jobs 1, 2, 3 and 10: the app's start, the main activity, the splash and the app-open ad. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Fetched on each use and cast to App, so a different application class fails here.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * The tests below change static fields on objects such as AdConfig, SharedFlags and
     * BillingUtils, which can outlive a single test; resetAppState runs before each one.
     */
    @Before
    fun setUp() = resetAppState()

    /**
     * Reads Application's private mActivityLifecycleCallbacks list by reflection and keeps the
     * AppOpenManager in it; single() throws if none or more than one is registered.
     */
    private fun appOpenManager() = ReflectionHelpers.getField<List<Application.ActivityLifecycleCallbacks>>(
        app, "mActivityLifecycleCallbacks").filterIsInstance<AppOpenManager>().single()

    /**
     * Walks from the activity's primary navigation fragment to its child fragments to reach the
     * SplashFragment; single() throws unless there is exactly one.
     */
    private fun splash(controller: org.robolectric.android.controller.ActivityController<MainActivity>) =
        controller.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<SplashFragment>().single()

    @Test
    fun appStartActivatesAnalyticsInitialisesAdsAndBuildsTheComponent() {
        // The Admob init ends asynchronously and is seen only through the MYLOG log tag, so the
        // test polls the log rather than a field.
        assertTrue(runUntil(3000) { ShadowLog.getLogsForTag("MYLOG").any { it.msg == "Admob ads inited" } })
        // After start-up the StartApp splash, test ads and return ads are all off.
        assertFalse(StartAppAd.splashEnabled)
        assertFalse(StartAppSDK.testAdsEnabled)
        assertFalse(StartAppSDK.returnAdsEnabled)
        // Called only for its single() check: exactly one AppOpenManager must be registered on the
        // application.
        appOpenManager()
        // The component built at start keeps the application itself as its context.
        assertSame(app, (app.component as AppComponentImpl).context)
    }

    @Test
    fun mainActivityShowsTheSplashStartsBillingSchedulesTheReminderAndReadsTheRatingFlag() {
        // Worked: 400 days plus 14 h 37 min is 34,560,000,000 + 52,620,000 = 34,612,620,000 ms
        // since the epoch; the daily alarm is then expected at hour 14, minute 37, as read through
        // a default Calendar.
        val day = 24 * 60 * 60 * 1000L
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            400 * day + (14 * 60 + 37) * 60 * 1000L
        // Registering a Play service that answers this bind action lets the activity's bind
        // attempt show up among the started services.
        val billing = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        val service = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(billing.action))
        // disable_rating is stored in the activity's own preferences before launch; the test's
        // last assertion expects RatingDialog.ratingShown to be true after it is read.
        app.getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE).edit().putBoolean("disable_rating", true).commit()

        val activity = launch().get()

        assertEquals(R.id.splashFragment, activity.screen())
        assertTrue(MainActivity.isActive)
        assertTrue(billing.action in startedServices())
        // Launch must schedule exactly one alarm, RTC_WAKEUP and repeating once a day, whose
        // PendingIntent targets NotificationsBroadcastReceiver.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val time = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(14, time.get(Calendar.HOUR_OF_DAY))
        assertEquals(37, time.get(Calendar.MINUTE))
        assertEquals(NotificationsBroadcastReceiver::class.java.name,
            shadowOf(alarm.operation).savedIntent.component!!.className)
        assertTrue(RatingDialog.ratingShown)
    }

    @Test
    fun aSubscriberGetsNoBillingConnection() {
        // With SharedFlags.flag true the user counts as a subscriber, and launch must not bind
        // billing even though a billing service is registered.
        SharedFlags.flag = true
        val service = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
        launch()
        assertFalse("com.android.vending.billing.InAppBillingService.BIND" in startedServices())
    }

    @Test
    fun theSplashFillsItsProgressBarAndThenOpensTheSubscriptionScreen() {
        // Without a subscription the splash fills its progress bar, then opens subFragment,
        // leaving AdConfig with splashDone set, adLoaded true and an interstitial held.
        val activity = launch().get()
        val progress = activity.findViewById<ProgressBar>(R.id.progressBarSplash)
        assertTrue(runUntil(3000) { progress.progress > 0 })
        assertTrue(runUntil { activity.screen() != R.id.splashFragment })
        assertEquals(R.id.subFragment, activity.screen())
        assertTrue(AdConfig.splashDone)
        assertEquals(true, AdConfig.adLoaded)
        assertNotNull(AdConfig.interstitialAd)
    }

    @Test
    fun theSplashOpensTheListForASubscriber() {
        // For a subscriber the same splash ends on mainFragment instead of subFragment.
        SharedFlags.flag = true
        val activity = launch().get()
        assertTrue(runUntil { activity.screen() != R.id.splashFragment })
        assertEquals(R.id.mainFragment, activity.screen())
    }

    @Test
    fun theSplashWaitsForConsentAdsAndTimeout() {
        val controller = launch()
        // Idling the main looper lets the splash run its consent check and ad request before the
        // presenter's flags are read.
        shadowOf(Looper.getMainLooper()).idle()
        val presenter = splash(controller).presenter
        assertTrue(presenter.consentChecked && presenter.adRequested)
        // The timeout has not been reached yet, so this call must not navigate.
        presenter.openNextScreenIfReady()
        runFor(200)
        assertEquals(R.id.splashFragment, controller.get().screen())
        // Each flag is turned on while another is off; as long as any of consentChecked,
        // adRequested or timeoutReached is false, openNextScreenIfReady stays on the splash.
        presenter.timeoutReached = true
        presenter.consentChecked = false
        presenter.openNextScreenIfReady()
        presenter.consentChecked = true
        presenter.adRequested = false
        presenter.openNextScreenIfReady()
        runFor(200)
        assertEquals(R.id.splashFragment, controller.get().screen())
        // With all three true at once it finally moves, to subFragment for a non-subscriber.
        presenter.adRequested = true
        presenter.openNextScreenIfReady()
        runFor(200)
        assertEquals(R.id.subFragment, controller.get().screen())
    }

    @Test
    fun loadAdActionRequestsAdsOnce() {
        val controller = launch()
        val presenter = splash(controller).presenter
        runFor(200)
        // adLoaded and appOpenAd are cleared while presenter.adRequested is still true from the
        // splash, so the action skips its request and adLoaded stays null.
        AdConfig.adLoaded = null
        AdConfig.appOpenAd = null
        LoadAdAction(presenter, controller.get()).invoke()
        runFor(200)
        assertNull(AdConfig.adLoaded)
        // Once adRequested is cleared the action sets it again and a load runs until adLoaded is
        // true.
        presenter.adRequested = false
        LoadAdAction(presenter, controller.get()).invoke()
        assertTrue(presenter.adRequested)
        assertTrue(runUntil(2000) { AdConfig.adLoaded == true })
    }

    @Test
    fun withoutAdsTheSplashFallsBackToYandexAndStillGoesOn() {
        val controller = launch()
        val presenter = splash(controller).presenter
        runFor(200)
        // With no active network the Admob load fails; because timeoutReached is already set, the
        // splash still reaches subFragment, marks adLoaded false, enables Yandex and loads a
        // Yandex interstitial.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        AdConfig.appOpenAd = null
        presenter.adRequested = false
        presenter.timeoutReached = true
        LoadAdAction(presenter, controller.get()).invoke()
        assertTrue(runUntil(3000) { controller.get().screen() == R.id.subFragment })
        assertEquals(false, AdConfig.adLoaded)
        assertTrue(AdConfig.yandexEnabled)
        assertTrue(runUntil(2000) { AdConfig.yandexInterAd?.isLoaded == true })
    }

    @Test
    fun theAppOpenAdShowsWhenTheAppComesToTheForegroundWithAdsOn() {
        // A loaded app-open ad is in place before launch, but adsEnabled false at launch keeps it
        // from showing.
        AdConfig.loadAppOpenAd(app) {}
        runFor(200)
        val ad = AdConfig.appOpenAd as FullScreenAd
        AdConfig.adsEnabled = false
        val controller = launch()
        runFor(1000)
        assertEquals(true, AdConfig.adLoaded)
        assertFalse(ad.shown)
        AdConfig.adsEnabled = true
        // Stopping the activity and waiting for the process lifecycle to fall below STARTED makes
        // the next start a return to the foreground, which with adsEnabled true shows the ad.
        controller.pause().stop()
        runUntil(3000) { !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        controller.start().resume()
        assertTrue(runUntil(3000) { ad.shown })

        // An earlier activity destroyed after a later one started leaves the later one current.
        runFor(300)
        val next = AdConfig.appOpenAd as FullScreenAd
        val second = launch()
        controller.pause().stop().destroy()
        // onStart is called on the manager by hand as the foreground signal, with the second
        // activity as the only one still alive.
        appOpenManager().onStart()
        assertTrue(runUntil(3000) { next.shown })

        // With no activity left, nothing is shown and nothing is thrown.
        val crashes = mutableListOf<Throwable>()
        // Failures off the test thread reach the default uncaught handler, so it is swapped for
        // one that collects them and restored before the assertion.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        second.pause().stop().destroy()
        appOpenManager().onStart()
        runFor(500)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aFailedAppOpenShowLoadsOnceAndRetriesTheShow() {
        val controller = launch()
        runFor(300)
        val manager = appOpenManager()
        AdConfig.appOpenAd = null
        // A load callback given false while no app-open ad is held loads one.
        AdLoadCallback(manager).invoke(false)
        assertTrue(runUntil(2000) { AdConfig.appOpenAd != null })
        val ad = AdConfig.appOpenAd as FullScreenAd
        // The load callback with true and the retry callback with true both leave the ad unshown;
        // only the retry callback with false shows it.
        AdLoadCallback(manager).invoke(true)
        AdRetryCallback(manager).invoke(true)
        runFor(200)
        assertFalse(ad.shown)
        AdRetryCallback(manager).invoke(false)
        assertTrue(runUntil(2000) { ad.shown })

        // The shown ad cannot show again: once it fails, the retry loads a fresh one.
        runFor(300)
        // An ad already shown once fails to show again, so showAppOpen's failure goes through the
        // load callback and AdConfig ends up holding a different ad.
        AdConfig.appOpenAd = ad as AppOpenAd
        AdConfig.showAppOpen(controller.get(), AdLoadCallback(manager))
        assertTrue(runUntil(2000) { AdConfig.appOpenAd.let { it != null && it !== ad } })
    }

    @Test
    fun aBackgroundTaskThatThrowsLeavesLaterTasksRunning() {
        // The first task throws inside the executor; later tasks must still run and their
        // completion callbacks must still fire.
        val executor = BackgroundTaskExecutor()
        var done = 0
        executor.executeBackgroundTask({ error("no ad state") }) { done++ }
        runFor(300)
        executor.executeBackgroundTask({}) { done++ }
        assertTrue(runUntil(2000) { done == 1 })
    }
}
