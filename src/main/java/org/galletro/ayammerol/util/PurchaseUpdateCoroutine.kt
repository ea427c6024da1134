package org.galletro.ayammerol.util

import com.android.billingclient.api.Purchase

/**
 * Hands this purchase to BillingUtils.acknowledgePurchase.
 */
suspend fun Purchase.purchaseUpdateCoroutine() {
    BillingUtils.acknowledgePurchase(this)

}
