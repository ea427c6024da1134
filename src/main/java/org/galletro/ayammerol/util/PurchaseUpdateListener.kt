/*
 * Forwards purchase updates from the billing client. Only an OK response is handled, and each
 * purchase in it gets its own coroutine on the IO dispatcher, which runs purchaseUpdateCoroutine.
 */
package org.galletro.ayammerol.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The billing client's purchases-updated listener: each purchase of a successful update goes to
 * purchaseUpdateCoroutine.
 */
object PurchaseUpdateListener : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // A null list with an OK code does nothing; any other response code drops the list
            // unread.
            purchases?.forEach { purchase ->
                CoroutineScope(Dispatchers.IO).launch { purchase.purchaseUpdateCoroutine() }
            }
        }
    }
}
