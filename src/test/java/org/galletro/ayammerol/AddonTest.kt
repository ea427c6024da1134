/*
 * Robolectric tests of the addon screen and the rating dialog, run against an AddonServerRule that
 * serves the addons and promos. Each test starts from resetAppState, opens the list, clicks a row
 * and waits until the addon screen is current. It then drives that screen's views and checks
 * navigation, started intents and saved preferences.
 */
package org.galletro.ayammerol

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.smarteist.autoimageslider.SliderView
import com.yandex.mobile.ads.banner.BannerAdView
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.model.ads.Ads
import org.galletro.ayammerol.server.load.LayoutLoader
import org.galletro.ayammerol.ui.MainActivity
import org.galletro.ayammerol.ui.rateus.RatingDialog
import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 6 and 8: the addon screen and the rating dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AddonTest {
    /**
     * The rule's server can be stopped mid-test, which the promo loader test does to force an
     * error.
     */
    @get:Rule
    val server = AddonServerRule()

    @Before
    fun setUp() = resetAppState()

    /**
     * Clicks the row at position, waits up to 2000 for the addon destination, then runs 300 more
     * so the screen can fill its views.
     */
    private fun openAddon(position: Int): MainActivity {
        val activity = openList()
        activity.row(position).performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.addonFragment })
        runFor(300)
        return activity
    }

    /**
     * Returns data only if the next started activity is an ACTION_VIEW. Each call removes that
     * intent from the queue, so two calls see two starts.
     */
    private fun MainActivity.viewed(): String? = shadowOf(this).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    @Test
    fun theAddonScreenShowsTheAddonItsListsAndPromos() {
        val activity = openAddon(0)
        assertEquals("Pet Trading Hub", activity.window.decorView.text(R.id.textViewAddonTitle))
        assertEquals("Mia Builder", activity.window.decorView.text(R.id.textViewAddonAuthor))
        assertEquals("Trade pets with friends in a busy market square.", activity.window.decorView.text(R.id.textViewAddonDescription))
        assertEquals(2, activity.findViewById<SliderView>(R.id.sliderViewAddon).adapter!!.count)
        assertEquals("First Trade", activity.findViewById<RecyclerView>(R.id.recyclerViewAchievements).getChildAt(0).text(R.id.textViewAchievementTitle))
        // The achievement count arrives shortened by CounterFormatter(2) to 1.25M.
        assertEquals("1.25M", activity.findViewById<RecyclerView>(R.id.recyclerViewAchievements).getChildAt(0).text(R.id.textViewAchievementEver))
        assertEquals("99", activity.findViewById<RecyclerView>(R.id.recyclerViewProducts).getChildAt(0).text(R.id.textViewProductPrice))
        val promos = activity.findViewById<RecyclerView>(R.id.recyclerViewAds)
        // Promos load asynchronously, so the test waits for both rows before clicking the second.
        assertTrue(runUntil { promos.childCount == 2 })
        assertEquals("Pet Quiz", promos.getChildAt(1).text(R.id.textViewAdsTitle))
        promos.getChildAt(1).performClick()
        assertEquals("https://example.org/promo/pet-quiz", activity.viewed())
        activity.findViewById<View>(R.id.imageViewAddonBack).performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.mainFragment })
    }

    @Test
    fun loadRunsTheProgressThenPlayAsksForARatingEveryOtherClick() {
        val activity = openAddon(0)
        val button = activity.findViewById<Button>(R.id.buttonAddonMain)
        assertEquals("Load", button.text)
        // Load hides the button and shows the progress bar. The wait of up to 15000 covers the
        // whole progress run until the button returns as Play.
        button.performClick()
        runFor(100)
        assertEquals(View.GONE, button.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBarAddon).visibility)
        assertTrue(runUntil(15000) { button.isShown && button.text == "Play" })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBarAddon).visibility)
        // Play alternates while no rating is recorded: the first click opens the rating dialog,
        // the next opens the addon url, and the pattern repeats.
        button.performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.ratingDialog })
        activity.navController().navigateUp()
        runFor(100)
        button.performClick()
        assertEquals("https://example.org/addons/pet-trading-hub", activity.viewed())
        button.performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.ratingDialog })
        activity.navController().navigateUp()
        // Once ratingShown is true, Play no longer asks for a rating, so two clicks give two url
        // starts.
        RatingDialog.ratingShown = true
        runFor(100)
        button.performClick()
        button.performClick()
        assertEquals("https://example.org/addons/pet-trading-hub", activity.viewed())
        assertEquals("https://example.org/addons/pet-trading-hub", activity.viewed())
    }

    @Test
    fun aPremiumAddonLeadsToTheSubscriptionScreen() {
        // Row 2 shows Premium, which the screen does only for a favorite addon while the
        // subscription flag is not true.
        val activity = openAddon(2)
        val button = activity.findViewById<Button>(R.id.buttonAddonMain)
        assertEquals("Premium", button.text)
        button.performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.subFragment })
    }

    @Test
    fun theBannerLoadsAndFallsBackToYandex() {
        // Set before opening the addon, because onViewCreated reads it when deciding whether to
        // add the banner.
        AdConfig.adsEnabled = true
        val activity = openAddon(1)
        val layout = activity.findViewById<FrameLayout>(R.id.frameLayoutBanner)
        val adView = layout.getChildAt(0) as AdView
        // Waits until the AdMob view has a height. A no-fill failure with code 3 must then replace
        // it with a Yandex BannerAdView as the only child.
        assertTrue(runUntil(2000) { adView.minimumHeight > 0 })
        assertEquals(activity.getString(R.string.banner_ad_unit_id), adView.adUnitId)
        adView.adListener!!.onAdFailedToLoad(LoadAdError(3, "No fill"))
        assertTrue(runUntil(2000) { layout.getChildAt(0) is BannerAdView && layout.getChildAt(0).minimumHeight > 0 })
        assertEquals(1, layout.childCount)
    }

    @Test
    fun thePromoLoaderMapsPromosAndReportsErrors() {
        val app = RuntimeEnvironment.getApplication()
        var ads: List<Ads>? = null
        // The failure callback throws, so any error fails the test. After server.stop the roles
        // swap, and only an error may arrive.
        LayoutLoader(app, Settings()).run({ ads = it }, { throw AssertionError(it) })
        assertTrue(runUntil { ads != null })
        assertEquals(Ads("Pet Sticker Book", "http://127.0.0.1:18473/img/promo_pink.png", "https://example.org/promo/sticker-book"), ads!![0])
        assertEquals(2, ads!!.size)
        server.stop()
        var error: String? = null
        LayoutLoader(app, Settings()).run({ throw AssertionError(it) }, { error = it })
        assertTrue(runUntil { error != null })
    }

    private fun openRating(): Pair<MainActivity, View> {
        val activity = openAddon(0)
        activity.navController().navigate(R.id.ratingDialog)
        runFor(300)
        // The dialog lives in the child fragment manager of the navigation host, so it is looked
        // up there.
        val dialog = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<RatingDialog>().single()
        return activity to dialog.requireView()
    }

    /**
     * Mode 0 is the private activity preferences; the rating counts as saved once disable_rating
     * exists.
     */
    private fun MainActivity.ratingSaved() = getPreferences(0).contains("disable_rating")

    @Test
    fun rateIsEnabledAboveZeroAndALowRatingOnlyCloses() {
        val (activity, view) = openRating()
        val rate = view.findViewById<Button>(R.id.buttonRate)
        // Rate is enabled only while the rating is above zero, and a click at zero saves nothing.
        assertFalse(rate.isEnabled)
        view.findViewById<RatingBar>(R.id.ratingBar).rating = 3f
        assertTrue(rate.isEnabled)
        view.findViewById<RatingBar>(R.id.ratingBar).rating = 0f
        assertFalse(rate.isEnabled)
        rate.performClick()
        assertFalse(activity.ratingSaved())
        view.findViewById<RatingBar>(R.id.ratingBar).rating = 3f
        // A rating of 3 goes back to the addon screen, saves disable_rating and sets ratingShown,
        // but opens no url.
        rate.performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.addonFragment })
        assertTrue(activity.getPreferences(0).getBoolean("disable_rating", false))
        assertTrue(RatingDialog.ratingShown)
        assertNull(activity.viewed())
    }

    @Test
    fun aHighRatingOpensTheStoreOrItsWebPage() {
        val (activity, view) = openRating()
        view.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        view.findViewById<View>(R.id.buttonRate).performClick()
        // A rating of 4 tries the store's market scheme first and saves the rating.
        assertEquals("market://details?id=net.adopt.pet.trade.mod", activity.viewed())
        assertTrue(activity.ratingSaved())

        val web = "https://play.google.com/store/apps/details?id=net.adopt.pet.trade.mod"
        // A browser is registered for the web url, and checkActivities makes an unresolved intent
        // fail to start. The market intent therefore fails, and a rating of 5 falls back to the
        // web page.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val (again, second) = openRating()
        second.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        second.findViewById<View>(R.id.buttonRate).performClick()
        assertEquals(web, again.viewed())
    }

    @Test
    fun backClosesTheRatingWithoutSaving() {
        val (activity, view) = openRating()
        // Back closes the dialog without saving and leaves ratingShown false.
        view.findViewById<View>(R.id.buttonBack).performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.addonFragment })
        assertFalse(activity.ratingSaved())
        assertFalse(RatingDialog.ratingShown)
    }
}
