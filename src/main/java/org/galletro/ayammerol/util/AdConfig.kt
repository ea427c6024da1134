/*
 * Holds process-wide ad state for AdMob interstitial and app-open ads and a Yandex interstitial,
 * and loads and shows them through callbacks that report a Boolean result. Load methods store the
 * loaded ad in a field of this object, and show methods read that field and attach a full-screen
 * callback. On dismissal that callback clears the field and starts the next load, so a used ad is
 * not shown again. The shared fullScreenShowing flag blocks a second show while one is on screen,
 * and adsLoadingActive makes showInterWithLoading alternate between passing straight through and
 * showing an ad. When that AdMob interstitial cannot be shown, the Yandex interstitial is tried,
 * which only loads after checkAdsReady has turned yandexEnabled on.
 */
package org.galletro.ayammerol.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd as YandexInterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.adopt.pet.trade.mod.R
import java.util.Date

// ══════════════════════════════════════════════════════════════════════════════
// AdConfig — singleton holding AdMob and Yandex ad state
// ══════════════════════════════════════════════════════════════════════════════

object AdConfig {

    /**
     * Set by InterstitialLoadCallback on success and cleared on load failure, show failure or
     * dismissal; a non-null value makes loadInterstitial report true without a new request.
     */
    var interstitialAd      : InterstitialAd?            = null
    var appOpenAd           : AppOpenAd?                 = null
    var yandexInterAd       : YandexInterstitialAd?      = null
    /**
     * True from the moment a Yandex load starts until its load listener fires; it keeps
     * loadYandexInterstitial from starting a second request meanwhile.
     */
    var yandexInterLoading  : Boolean                    = false
    /**
     * Stays false until checkAdsReady runs; while false, every Yandex load request returns at
     * once.
     */
    var yandexEnabled       : Boolean                    = false
    /**
     * Epoch milliseconds of the last successful app-open load; isAppOpenAdAvailable measures the
     * ad's age against it.
     */
    var appOpenLoadedTime   : Long                       = 0L
    @JvmField
    var adsEnabled          : Boolean?                   = null
    /**
     * Set by the first pass-through call of showInterWithLoading and cleared when any full-screen
     * ad is dismissed, so it decides whether the next call shows an ad.
     */
    var adsLoadingActive    : Boolean                    = false
    var adsReady            : Boolean                    = false
    /**
     * Set when a full-screen ad reports it is shown and cleared on dismissal; the show methods
     * return without showing while it is true.
     */
    var fullScreenShowing   : Boolean                    = false
    /** The splash's app-open load result: null until it is known. */
    var adLoaded            : Boolean?                   = null
    var loadingStarted      : Boolean                    = false
    var splashDone          : Boolean                    = false

    /**
     * One request built once and reused for every AdMob load.
     */
    val adRequest: AdRequest = AdRequest.Builder().build()

    // ── Helpers ────────────────────────────────────────────────────────────────

    fun computeAdWidthDp(frameLayout: FrameLayout, activity: Activity): Int {
        // Uses the frame's measured width, or the full screen width when the frame is not laid out
        // yet and reports 0, then converts pixels to dp; for example a 0 width on a 1080 px screen
        // at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392.
        val display    = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density     = outMetrics.density
        val frameWidth  = frameLayout.width.toFloat()
        val adWidthPx   = if (frameWidth == 0f) outMetrics.widthPixels.toFloat() else frameWidth
        return (adWidthPx / density).toInt()
    }

    /**
     * An app-open ad counts as usable only while it is under four hours old, that is less than 4 *
     * 60 * 60 * 1000 = 14,400,000 ms after appOpenLoadedTime.
     */
    fun isAppOpenAdAvailable(): Boolean =
        appOpenAd != null &&
                Date().time - appOpenLoadedTime < 4 * 60 * 60 * 1000L   // ~ 4 hours

    // ── AdMob Interstitial ─────────────────────────────────────────────────────

    fun loadInterstitial(context: Context, adLoaded: (Boolean) -> Unit) {
        // An interstitial that is already loaded is reported at once instead of requesting
        // another.
        if (interstitialAd != null) { adLoaded(true); return }
        InterstitialAd.load(
            context,
            context.getString(R.string.interstitial_ad_unit_id),
            adRequest,
            InterstitialLoadCallback(adLoaded)
        )
    }

    fun showInterstitial(activity: Activity, isAdComplete: (Boolean) -> Unit) {
        // Returns without calling isAdComplete while another full-screen ad is up.
        if (fullScreenShowing) return
        val ad = interstitialAd
        // With nothing loaded, it starts a background load for later and reports false at once,
        // which lets LoadingDismissHandler fall back to Yandex.
        if (ad == null) { loadInterstitial(activity, NoOpBooleanAction); isAdComplete.invoke(false); return }
        // The callback is attached before show so that dismissal and failure reach isAdComplete.
        ad.fullScreenContentCallback = InterstitialFullScreenCallback(activity, isAdComplete)
        ad.show(activity)
    }

    // ── AdMob App Open ─────────────────────────────────────────────────────────

    fun loadAppOpenAd(context: Context, adLoaded: (Boolean) -> Unit) {
        // A loaded ad under four hours old is reused; an older one is requested again even though
        // the field is still set.
        if (isAppOpenAdAvailable()) { adLoaded(true); return }
        AppOpenAd.load(
            context,
            context.getString(R.string.open_ad_unit_id),
            adRequest,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            AppOpenLoadCallback(adLoaded)
        )
    }

    fun showAppOpen(activity: Activity, adLoaded: (Boolean) -> Unit) {
        // A missing or expired ad reports false first, then starts a reload whose result is
        // ignored.
        if (!isAppOpenAdAvailable()) {
            adLoaded.invoke(false)
            loadAppOpenAd(activity, AppOpenNoOpCallback)
            return
        }
        // The availability check runs before this guard, so a missing ad still reports false even
        // while another full-screen ad is up.
        if (fullScreenShowing) return
        // isAppOpenAdAvailable has just checked that appOpenAd is non-null.
        val ad = appOpenAd!!
        ad.fullScreenContentCallback = AppOpenFullScreenCallback(activity, adLoaded)
        ad.show(activity)
    }

    // ── Composite helpers ──────────────────────────────────────────────────────

    fun showInterWithLoading(
        activity       : Activity,
        adsLoadingView : View,
        isAdComplete   : () -> Unit
    ) {
        // Example: with ads enabled, the first call only arms adsLoadingActive and continues; the
        // second shows the loading view and an interstitial; dismissal clears the flag, so the
        // third passes straight through again.
        if (adsEnabled == true) {
            if (adsLoadingActive) {
                adsLoadingView.visibility = View.VISIBLE
                // LoadingDismissHandler turns the interstitial result into either hiding the view
                // or trying the Yandex interstitial.
                showInterstitial(activity, LoadingDismissHandler(adsLoadingView, isAdComplete, activity))
            } else {
                adsLoadingActive = true
                isAdComplete.invoke()
            }
        } else isAdComplete.invoke()
    }

    // ── Splash ─────────────────────────────────────────────────────────────────

    /**
     * Loads the interstitial and the app-open ad; adLoaded and the callback get the app-open result.
     */
    fun loadAds(activity: Activity, adLoaded: (Boolean) -> Unit) {
        // The interstitial result is discarded; only the app-open result is stored in the adLoaded
        // field and passed on.
        loadInterstitial(activity, NoOpBooleanAction)
        loadAppOpenAd(activity) { loaded ->
            this.adLoaded = loaded
            adLoaded(loaded)
        }
    }

    /**
     * The app has no consent form of its own, so none is ever shown.
     */
    fun showConsentForm(activity: Activity, formShown: (Boolean) -> Unit) = formShown(false)

    /**
     * Turns the Yandex interstitial fallback on and loads it.
     */
    fun checkAdsReady(context: Context, adLoaded: (Boolean) -> Unit) {
        // The flag is set before loading because loadYandexInterstitial returns early while it is
        // false.
        yandexEnabled = true
        loadYandexInterstitial(context, adLoaded)
    }

    // ── Yandex Interstitial ────────────────────────────────────────────────────

    fun loadYandexInterstitial(context: Context, adLoaded: (Boolean) -> Unit) {
        // Returns without any callback while a request is in flight or Yandex is disabled.
        if (yandexInterLoading || !yandexEnabled) return
        if (yandexInterAd?.isLoaded == true) { adLoaded(true); return }
        // The new ad is stored before loading, so the field holds a not-yet-loaded ad while the
        // request runs.
        YandexInterstitialAd(context).also { yandexInterAd = it }.apply {
            setAdUnitId(context.getString(R.string.ya_inter_ad))
            setInterstitialAdEventListener(YandexInterstitialLoadListener(adLoaded))
            loadAd(
                com.yandex.mobile.ads.common.AdRequest.Builder().build()
            )
        }
        // Set after loadAd; the load listener clears it when the load succeeds or fails.
        yandexInterLoading = true
    }

    fun showYandexInterstitial(context: Context, adShowed: (Boolean) -> Unit) {
        if (yandexInterAd?.isLoaded == true) {
            // Replacing the load listener with a show listener routes dismissal to
            // YandexInterShowListener.
            yandexInterAd?.setInterstitialAdEventListener(YandexInterShowListener(context, adShowed))
            yandexInterAd?.show()
        } else {
            // When no Yandex ad is ready, a background load is started and false is reported at
            // once.
            loadYandexInterstitial(context, YaLoadNoOpCallback)
            adShowed.invoke(false)
        }
    }

    // ══ Callback classes ═══════════════════════════════════════════════════════

    private class InterstitialLoadCallback(
        private val adLoaded: (Boolean) -> Unit
    ) : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            interstitialAd = null; adLoaded.invoke(false)
        }
        override fun onAdLoaded(ad: InterstitialAd) {
            interstitialAd = ad; adLoaded.invoke(true)
        }
    }

    /**
     * Records the app-open ad with its load time on success, or clears both on failure, before
     * reporting the result.
     */
    private class AppOpenLoadCallback(
        private val adLoaded: (Boolean) -> Unit
    ) : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            appOpenAd = null; appOpenLoadedTime = 0L; adLoaded.invoke(false)
        }
        override fun onAdLoaded(ad: AppOpenAd) {
            appOpenAd = ad; appOpenLoadedTime = Date().time; adLoaded.invoke(true)
        }
    }

    /**
     * On dismissal it clears the used ad and both flags, then on the main thread starts the next
     * load before reporting true.
     */
    private class InterstitialFullScreenCallback(
        private val activity : Activity,
        private val adLoaded : (Boolean) -> Unit
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null; fullScreenShowing = false; adsLoadingActive = false
            // Launching on Dispatchers.Main queues this work to the main thread instead of running
            // it inside the SDK callback.
            CoroutineScope(Dispatchers.Main).launch {
                loadInterstitial(activity, NoOpBooleanAction)
                adLoaded.invoke(true)
            }
        }
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // A single-use ad that failed is dropped, so the next load fetches a fresh one.
            interstitialAd = null
            CoroutineScope(Dispatchers.Main).launch { adLoaded.invoke(false) }
        }
        override fun onAdShowedFullScreenContent() { fullScreenShowing = true }
    }

    /**
     * Unlike the interstitial callback, it reloads and reports directly inside the SDK callback.
     */
    private class AppOpenFullScreenCallback(
        private val activity : Activity,
        private val adLoaded : (Boolean) -> Unit
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            appOpenAd = null; fullScreenShowing = false; adsLoadingActive = false
            loadAppOpenAd(activity, AppOpenNoOpCallback)
            adLoaded.invoke(true)
        }
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Clearing the time as well keeps the dropped ad from counting as available.
            appOpenAd = null; appOpenLoadedTime = 0L; adLoaded.invoke(false)
        }
        override fun onAdShowedFullScreenContent() { fullScreenShowing = true }
    }

    /**
     * Load listener for the Yandex interstitial; either outcome ends the in-flight state, and a
     * failed ad is destroyed and dropped so the next load builds a new one.
     */
    private class YandexInterstitialLoadListener(
        private val adLoaded: (Boolean) -> Unit
    ) : InterstitialAdEventListener {
        override fun onAdLoaded()                           { yandexInterLoading = false; adLoaded.invoke(true) }
        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            yandexInterLoading = false; yandexInterAd?.destroy(); yandexInterAd = null; adLoaded.invoke(false)
        }
        override fun onAdShown()             {}
        override fun onAdDismissed()         {}
        override fun onAdClicked()           {}
        override fun onLeftApplication()     {}
        override fun onReturnedToApplication() {}
        override fun onImpression(impressionData: ImpressionData?) {}
    }

    /**
     * Show listener attached by showYandexInterstitial; dismissal destroys the used ad, clears the
     * flags and starts the next Yandex load before reporting true.
     */
    private class YandexInterShowListener(
        private val context   : Context,
        private val adShowed  : (Boolean) -> Unit
    ) : InterstitialAdEventListener {
        override fun onAdDismissed() {
            yandexInterAd?.destroy(); yandexInterAd = null
            fullScreenShowing = false; adsLoadingActive = false
            CoroutineScope(Dispatchers.Main).launch {
                loadYandexInterstitial(context, ShowYaNoOpCallback)
                adShowed.invoke(true)
            }
        }
        /**
         * Marks the screen as busy so the AdMob show methods return while the Yandex ad is up.
         */
        override fun onAdShown()             { fullScreenShowing = true }
        override fun onAdClicked()           {}
        override fun onAdLoaded()            {}
        override fun onAdFailedToLoad(adRequestError: AdRequestError) {}
        override fun onLeftApplication()     {}
        override fun onReturnedToApplication() {}
        override fun onImpression(impressionData: ImpressionData?) {}

        /**
         * Discards the result of the reload started after dismissal.
         */
        object ShowYaNoOpCallback : (Boolean) -> Unit { override fun invoke(p: Boolean) {} }
    }

    /**
     * Discards the result of the load started when showYandexInterstitial had nothing ready.
     */
    private object YaLoadNoOpCallback : (Boolean) -> Unit { override fun invoke(p: Boolean) {} }

    // Hides the loading view on success, otherwise falls back to the Yandex interstitial
    private class LoadingDismissHandler(
        private val view       : View,
        private val onComplete : () -> Unit,
        private val activity   : Activity
    ) : (Boolean) -> Unit {
        /**
         * On failure, the view and onComplete go to VisibilityHideCallback for the Yandex attempt.
         */
        override fun invoke(success: Boolean) {
            if (success) { view.visibility = View.GONE; onComplete.invoke() }
            else showYandexInterstitial(activity, VisibilityHideCallback(view, onComplete))
        }
    }
}
