/*
 * Builds the acknowledge parameters from this builder and sends them through the shared
 * BillingUtils client, suspending until the billing result comes back.
 */
package org.galletro.ayammerol.util

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.acknowledgePurchase

suspend fun AcknowledgePurchaseParams.Builder.acknowledgePurchaseCoroutine():BillingResult =
    BillingUtils.billingClient.acknowledgePurchase(
        this@acknowledgePurchaseCoroutine
            .build()
    )
