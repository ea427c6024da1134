/*
 * Reacts when the billing client finishes setting up. On success, it looks up the subscription
 * details for BillingUtils.skinsKey and stores them in BillingUtils.skuDetails. It then asks for
 * existing subscription purchases, which are reported to PurchasesListener.instance. Both calls
 * run in order inside one IO coroutine, so the purchase query starts only after skuDetails is set.
 */
package org.galletro.ayammerol.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingSetupListener : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any other response code leaves skuDetails unchanged and queries nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            CoroutineScope(Dispatchers.IO).launch {
                val skuDetailsParams = SkuDetailsParams.newBuilder().apply {
                    setSkusList(listOf(BillingUtils.skinsKey)).setType(BillingClient.SkuType.SUBS)
                }
                BillingUtils.skuDetails = withContext(Dispatchers.IO) {
                    BillingUtils.billingClient.querySkuDetails(skuDetailsParams.build())
                }.run {
                    // Only the first returned entry is kept, and a null or empty list stores null.
                    skuDetailsList?.getOrNull(0)
                }
                withContext(Dispatchers.IO) {
                    BillingUtils.billingClient.queryPurchasesAsync(
                        BillingClient.SkuType.SUBS,
                        PurchasesListener.instance
                    )
                }
            }
        }
    }

    /**
     * A disconnect changes no state here.
     */
    override fun onBillingServiceDisconnected() {

    }
}
