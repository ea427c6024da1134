package org.galletro.ayammerol

import addonserver.AddonServer
import android.view.View
import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.ui.MainActivity
import org.junit.Assert.assertTrue
import org.galletro.ayammerol.ui.addon.AddonPresenter
import org.galletro.ayammerol.ui.rateus.RatingDialog
import org.galletro.ayammerol.ui.sub.SubFragment
import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.AddonStore
import org.galletro.ayammerol.util.AdsRegistry
import org.galletro.ayammerol.util.BillingUtils
import org.galletro.ayammerol.util.SharedFlags
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app keeps its state in objects, which outlive a test in Robolectric's sandbox: start afresh. */
fun resetAppState() {
    AdConfig.apply {
        interstitialAd = null; appOpenAd = null; yandexInterAd = null; yandexInterLoading = false
        yandexEnabled = false; appOpenLoadedTime = 0L; adsEnabled = null; adsLoadingActive = false
        fullScreenShowing = false; adLoaded = null; loadingStarted = false; splashDone = false
    }
    SharedFlags.flag = null
    AddonStore.addons = emptyList()
    AddonStore.currentAddon = null
    AdsRegistry.ads.clear()
    RatingDialog.ratingShown = false
    AddonPresenter.clickCounter = 0
    SubFragment.subscriptionEnabled = true
    BillingUtils.skuDetails = null
    BillingUtils.callback = {}
    MainActivity.isActive = false
    // The process lifecycle is one object for all tests: no activity of an earlier test is started.
    ProcessLifecycleOwner.get().let {
        ReflectionHelpers.setField(it, "mStartedCounter", 0)
        ReflectionHelpers.setField(it, "mResumedCounter", 0)
        ReflectionHelpers.setField(it, "mPauseSent", true)
        ReflectionHelpers.setField(it, "mStopSent", true)
    }
    installManifestProviders()
}

/** The actions of the services the app started or bound so far. */
fun startedServices(): List<String?> {
    runFor(300)
    return generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.map { it.action }.toList()
}

/** Launches MainActivity as the launcher does, at the splash. */
fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

/** Launches the app and goes to the addon list, waiting for its rows. */
fun openList(rows: Int = 3): MainActivity {
    val activity = launch().get()
    activity.navController().navigate(R.id.mainFragment)
    assertTrue(runUntil { AddonStore.addons.size == rows && (activity.findViewById<RecyclerView>(R.id.recyclerViewAddons)?.childCount ?: 0) > 0 })
    return activity
}

fun MainActivity.row(position: Int): View =
    findViewById<RecyclerView>(R.id.recyclerViewAddons).findViewHolderForAdapterPosition(position)!!.itemView

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Brings the addon server's stand-in up for each test, at the port of the URL setting, and stops it. */
class AddonServerRule : ExternalResource() {
    private var server: HttpServer? = null

    override fun before() {
        server = AddonServer.start(RuntimeEnvironment.getApplication())
    }

    override fun after() = stop()

    fun stop() {
        server?.stop(0)
        server = null
    }
}
