/*
 * Checks the daily reminder and AdConfig's ad rules on a 360 by 640 dp xhdpi screen: a fired alarm
 * posts a notification only once the activity is gone, interstitials alternate between skipping
 * and showing behind a loading view, a failed Admob show falls back to Yandex, app-open ads expire
 * after four hours, and ad width follows the container or else the screen. Ads load for real
 * through AdConfig and are awaited with runUntil.
 */
package org.galletro.ayammerol

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.interstitial.InterstitialAd
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.ui.MainActivity
import org.galletro.ayammerol.util.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/** Jobs 9 and 12: the daily reminder and AdConfig's ad rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReminderAdsTest {
    @Before
    fun setUp() = resetAppState()

    @Test
    fun theAlarmPostsTheReminderOnlyWhileTheAppIsClosed() {
        val app = RuntimeEnvironment.getApplication()
        val controller = launch()
        // The single alarm scheduled at launch; its PendingIntent is sent by hand to fire it.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // While MainActivity is alive the broadcast posts nothing.
        alarm.operation!!.send()
        runFor(100)
        assertTrue(notifications.allNotifications.isEmpty())

        // After the activity is destroyed the same broadcast posts one notification, with the app
        // name and notification_text, that opens MainActivity.
        controller.pause().stop().destroy()
        alarm.operation!!.send()
        runFor(100)
        val notification = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.notification_text), notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("notif10", notification.channelId)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    /**
     * Loads an interstitial through AdConfig and fails the test if none is held within the 2000
     * limit.
     */
    private fun loadedInterstitial(activity: MainActivity): InterstitialAd {
        AdConfig.loadInterstitial(activity) {}
        assertTrue(runUntil(2000) { AdConfig.interstitialAd != null })
        return AdConfig.interstitialAd!!
    }

    @Test
    fun theInterstitialShowsEveryOtherTimeBehindTheLoadingView() {
        val activity = launch().get()
        runFor(300)
        val ad = loadedInterstitial(activity)
        val loading = View(activity).apply { visibility = View.GONE }
        var done = 0
        AdConfig.adsEnabled = true
        // Worked order: with adsLoadingActive false the first call runs the callback at once and
        // shows nothing; the second shows the loading view, shows the ad, then hides the view and
        // runs the callback, leaving a new interstitial in place of the shown one; the third runs
        // at once again.
        AdConfig.adsLoadingActive = false
        AdConfig.showInterWithLoading(activity, loading) { done++ }
        assertEquals(1, done)
        assertFalse(ad.shown)
        AdConfig.showInterWithLoading(activity, loading) { done++ }
        assertEquals(View.VISIBLE, loading.visibility)
        assertEquals(1, done)
        assertTrue(runUntil(2000) { done == 2 })
        assertTrue(ad.shown)
        assertEquals(View.GONE, loading.visibility)
        assertNotSame(ad, AdConfig.interstitialAd)
        AdConfig.showInterWithLoading(activity, loading) { done++ }
        assertEquals(3, done)

        // With adsEnabled null or false the callback runs at once even when adsLoadingActive is
        // true, so done goes from 3 to 5.
        for (enabled in listOf(null, false)) {
            AdConfig.adsEnabled = enabled
            AdConfig.adsLoadingActive = true
            AdConfig.showInterWithLoading(activity, loading) { done++ }
        }
        assertEquals(5, done)
    }

    @Test
    fun anInterstitialThatFailsToShowFallsBackToYandex() {
        val activity = launch().get()
        runFor(300)
        val ad = loadedInterstitial(activity)
        // The shown ad cannot show again; putting it back makes the next show fail, while
        // checkAdsReady loads a Yandex interstitial as the fallback.
        ad.show(activity)
        runFor(100)
        AdConfig.interstitialAd = ad
        AdConfig.checkAdsReady(activity) {}
        assertTrue(runUntil(2000) { AdConfig.yandexInterAd?.isLoaded == true })
        val yandex = AdConfig.yandexInterAd!!
        val loading = View(activity)
        var done = 0
        AdConfig.adsEnabled = true
        AdConfig.adsLoadingActive = true
        // The failed Admob show hands over to Yandex: the callback runs once, the loading view is
        // hidden, and both the Admob and the Yandex ads are replaced by new instances.
        AdConfig.showInterWithLoading(activity, loading) { done++ }
        assertTrue(runUntil(2000) { done == 1 })
        assertNotSame(ad, AdConfig.interstitialAd)
        assertEquals(View.GONE, loading.visibility)
        assertFalse(yandex.isLoaded)
        assertNotSame(yandex, AdConfig.yandexInterAd)
    }

    @Test
    fun anAppOpenAdExpiresAfterFourHoursAndTheAdWidthFollowsTheScreen() {
        val activity = launch().get()
        AdConfig.appOpenAd = null
        AdConfig.loadAppOpenAd(activity) {}
        assertTrue(runUntil(2000) { AdConfig.appOpenAd != null })
        assertTrue(AdConfig.isAppOpenAdAvailable())
        // Worked: loaded 4 h minus one minute ago still counts as available; 4 h plus 1 ms ago
        // does not.
        AdConfig.appOpenLoadedTime = Date().time - 4 * 60 * 60 * 1000L + 60000
        assertTrue(AdConfig.isAppOpenAdAvailable())
        AdConfig.appOpenLoadedTime = Date().time - 4 * 60 * 60 * 1000L - 1
        assertFalse(AdConfig.isAppOpenAdAvailable())

        val frame = FrameLayout(activity)
        // Before layout the frame is 0 wide and the width falls back to the 360 dp screen; laid
        // out at 200 px on xhdpi, 2 px per dp, it gives 100 dp.
        assertEquals(360, AdConfig.computeAdWidthDp(frame, activity))
        frame.layout(0, 0, 200, 50)
        assertEquals(100, AdConfig.computeAdWidthDp(frame, activity))
    }
}
