/*
 * Asks the shared billing client for subscription purchases and delivers the results to
 * PurchasesListener.instance.
 */
package org.galletro.ayammerol.util

import com.android.billingclient.api.BillingClient

fun checkSubscriptionCoroutine() {
    BillingUtils.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, PurchasesListener.instance)
}
