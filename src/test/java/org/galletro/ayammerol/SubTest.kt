/*
 * Covers the subscription screen and the subscription state through a FakeStore placed in
 * BillingUtils.billingClient. The screen's disclaimer is built from BillingUtils.skuDetails, its
 * subscribe button launches a flow on the store, and its close icon leaves in one of two ways. The
 * billing listeners turn query results into SharedFlags.flag and AdConfig.adsEnabled, and a new
 * purchase is acknowledged, clears favorites and leads back to the list.
 */
package org.galletro.ayammerol

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.ui.MainActivity
import org.galletro.ayammerol.ui.sub.ResetSubscriptionAction
import org.galletro.ayammerol.ui.sub.SubFragment
import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.AddonStore
import org.galletro.ayammerol.util.BillingSetupListener
import org.galletro.ayammerol.util.BillingUtils
import org.galletro.ayammerol.util.PurchaseUpdateListener
import org.galletro.ayammerol.util.PurchasesListener
import org.galletro.ayammerol.util.SharedFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs 4 and 11: the subscription screen and the subscription state. */
@RunWith(RobolectricTestRunner::class)
class SubTest {
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    @get:Rule
    val server = AddonServerRule()

    @Before
    fun setUp() = resetAppState()

    /**
     * The store is set before navigating so the screen opens with it; returns the disclaimer text
     * the screen shows.
     */
    private fun openSub(activity: MainActivity, store: FakeStore): String {
        BillingUtils.billingClient = store
        activity.navController().navigate(R.id.subFragment)
        runFor(200)
        return activity.window.decorView.text(R.id.textViewDisclaimer)
    }

    /**
     * The expected disclaimer: disclaimer_text filled with the price and the period text.
     */
    private fun disclaimer(price: String, period: String) =
        RuntimeEnvironment.getApplication().getString(R.string.disclaimer_text, price, period)

    @Test
    fun theDisclaimerShowsPriceAndPeriodAndSubscribeLaunchesTheFlow() {
        val activity = launch().get()
        BillingUtils.skuDetails = FakeStore.sku("P1W")
        val store = FakeStore(emptyList(), emptyList())
        // Worked: P1W at $2.99 fills the blanks with $2.99 and week; one subscribe tap launches
        // one flow and leaves ResetSubscriptionAction as the callback.
        assertEquals(disclaimer("$2.99", "week"), openSub(activity, store))
        activity.findViewById<View>(R.id.buttonSubscribe).performClick()
        assertEquals(1, store.flows.size)
        assertTrue(BillingUtils.callback is ResetSubscriptionAction)

        activity.navController().navigateUp()
        // With no SKU details both blanks are empty and subscribe launches nothing, so flows stays
        // at 1.
        BillingUtils.skuDetails = null
        assertEquals(disclaimer("", ""), openSub(activity, store))
        activity.findViewById<View>(R.id.buttonSubscribe).performClick()
        assertEquals(1, store.flows.size)
    }

    @Test
    fun thePeriodReadsDaysWeeksMonthsAndYears() {
        val activity = launch().get()
        // Worked: a count of 1 drops the number (P1D reads day, P1M month, P1Y year), other counts
        // keep it and take the plural, and days are not turned into weeks, so P7D reads 7 days.
        for ((period, text) in listOf("P1D" to "day", "P7D" to "7 days", "P2W" to "2 weeks", "P3M" to "3 months", "P1M" to "month", "P1Y" to "year")) {
            BillingUtils.skuDetails = FakeStore.sku(period)
            assertEquals(disclaimer("$2.99", text), openSub(activity, FakeStore(emptyList(), emptyList())))
            activity.navController().navigateUp()
        }
    }

    @Test
    fun closeGoesToTheListTheFirstTimeAndBackAfterThat() {
        val activity = launch().get()
        openSub(activity, FakeStore(emptyList(), emptyList()))
        // The first close opens the list, which loads the addons, and switches subscriptionEnabled
        // off; a later close returns to the screen it came from, here the instruction screen.
        activity.findViewById<View>(R.id.imageViewSubCancel).performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.mainFragment })
        assertTrue(runUntil { AddonStore.addons.isNotEmpty() })
        assertFalse(SubFragment.subscriptionEnabled)
        activity.navController().navigate(R.id.instructionFragment)
        openSub(activity, FakeStore(emptyList(), emptyList()))
        activity.findViewById<View>(R.id.imageViewSubCancel).performClick()
        assertTrue(runUntil(2000) { activity.screen() == R.id.instructionFragment })
    }

    @Test
    fun billingSetupReadsTheDetailsThenThePurchases() {
        BillingUtils.billingClient = FakeStore(listOf(FakeStore.sku("P1M")), listOf(FakeStore.purchase()))
        // Setup finishing OK leads to the SKU details and then the purchases being read; the
        // acknowledged skins_key purchase makes the user a subscriber and turns ads off.
        BillingSetupListener().onBillingSetupFinished(ok)
        assertTrue(runUntil(3000) { SharedFlags.flag == true })
        assertEquals("P1M", BillingUtils.skuDetails!!.subscriptionPeriod)
        assertEquals(false, AdConfig.adsEnabled)
    }

    @Test
    fun onlyAnAcknowledgedPurchaseOfTheSubscriptionSubscribes() {
        // No purchases, a purchase of another SKU, and an unacknowledged skins_key purchase each
        // leave the user unsubscribed with ads on, even though the flag was set true first.
        val cases = listOf(emptyList(), listOf(FakeStore.purchase("other_key")), listOf(FakeStore.purchase(acknowledged = false)))
        for (purchases in cases) {
            SharedFlags.flag = true
            PurchasesListener.instance.onQueryPurchasesResponse(ok, purchases)
            assertEquals(false, SharedFlags.flag)
            assertEquals(true, AdConfig.adsEnabled)
        }
        PurchasesListener.instance.onQueryPurchasesResponse(ok, listOf(FakeStore.purchase()))
        assertEquals(true, SharedFlags.flag)
        assertEquals(false, AdConfig.adsEnabled)
    }

    @Test
    fun aBoughtPurchaseRunsTheCallbackAndIsAcknowledged() {
        // The list is opened first so AddonStore holds addons with at least one favorite for the
        // purchase to clear.
        val activity = openList()
        assertTrue(AddonStore.addons.any { it.favorite })
        BillingUtils.skuDetails = FakeStore.sku("P1W")
        val store = FakeStore(emptyList(), emptyList())
        openSub(activity, store)
        activity.findViewById<View>(R.id.buttonSubscribe).performClick()
        // A new unacknowledged purchase is acknowledged by its token, returns to the list, and
        // leaves a subscriber with ads off and no favorites.
        PurchaseUpdateListener.onPurchasesUpdated(ok, mutableListOf(FakeStore.purchase(acknowledged = false)))
        assertTrue(runUntil(3000) { store.acknowledged == listOf("token-skins_key") })
        assertEquals(R.id.mainFragment, activity.screen())
        assertEquals(true, SharedFlags.flag)
        assertEquals(false, AdConfig.adsEnabled)
        assertFalse(AddonStore.addons.any { it.favorite })
        // An update with an already acknowledged purchase is not acknowledged again, so the count
        // stays at 1.
        PurchaseUpdateListener.onPurchasesUpdated(ok, mutableListOf(FakeStore.purchase()))
        runFor(300)
        assertEquals(1, store.acknowledged.size)
    }
}
