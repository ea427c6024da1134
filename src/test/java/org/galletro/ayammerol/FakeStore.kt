/*
 * A BillingClient double that answers on the caller's thread with fixed data: setup always
 * finishes OK, SKU details are filtered to the SKUs asked for, and the given purchases come back
 * for any type. Purchase flows and acknowledgements are recorded in flows and acknowledged so
 * tests can count them. Methods the app's billing code is not expected to call throw
 * UnsupportedOperationException, so an unexpected call fails the test.
 */
package org.galletro.ayammerol

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

/** A store in the test's hands: it answers with the SKU details and purchases the test gives it. */
class FakeStore(private val skus: List<SkuDetails>, private val purchases: List<Purchase>) : BillingClient() {
    /**
     * Purchase tokens in the order they were acknowledged, each of the form token-<sku> when built
     * by purchase().
     */
    val acknowledged = mutableListOf<String>()
    val flows = mutableListOf<BillingFlowParams>()
    /**
     * One OK result shared by every answer; no path here reports an error.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()

    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun isReady() = true
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun endConnection() {}
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = ok.also { flows += params }
    /**
     * Only details whose id is in the request's list are returned; with sku() that id is always
     * skins_key.
     */
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(ok, skus.filter { it.sku in params.skusList })
    /**
     * The type argument is ignored: every query type gets the same purchases.
     */
    override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, purchases)
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        acknowledged += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(ok)
    }
    override fun isFeatureSupported(feature: String): BillingResult = throw UnsupportedOperationException()
    override fun queryPurchases(type: String): Purchase.PurchasesResult = throw UnsupportedOperationException()
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = throw UnsupportedOperationException()
    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) =
        throw UnsupportedOperationException()
    override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()

    companion object {
        // In a raw string "$2" is not a template, since a name cannot start with a digit, so the
        // price stays the literal text $2.99; period is an ISO 8601 period such as P1W.
        fun sku(period: String) = SkuDetails("""{"productId":"skins_key","type":"subs","price":"$2.99","subscriptionPeriod":"$period"}""")

        // purchaseState 0, a token of the form token-<sku> and an empty signature; by default an
        // acknowledged skins_key purchase.
        fun purchase(sku: String = "skins_key", acknowledged: Boolean = true) =
            Purchase("""{"productId":"$sku","purchaseToken":"token-$sku","purchaseState":0,"acknowledged":$acknowledged}""", "")
    }
}
