package org.galletro.ayammerol.util

import com.android.billingclient.api.Purchase

/**
 * Hands this purchase to BillingUtils.handlePurchase.
 */
suspend fun Purchase.purchaseUpdateCoroutine() {
    BillingUtils.handlePurchase(this)

}
