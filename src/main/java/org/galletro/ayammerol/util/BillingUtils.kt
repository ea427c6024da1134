/*
 * Wraps the billing client for subscriptions. querySkuDetails runs a product query on the IO
 * dispatcher. acknowledgePurchase runs the shared callback on the main thread for a purchased
 * item, then acknowledges it if needed. Both methods use the lateinit billingClient, so it must be
 * assigned before either is called.
 */
package org.galletro.ayammerol.util

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.withContext
import org.galletro.ayammerol.BuildConfig

object BillingUtils {
    // Ambil kunci dari id subs sesuai aplikasi
    @JvmField
    val skinsKey = when (BuildConfig.FLAVOR) {
        "adoptme", "girlskins" -> "skins_key"
        "squidgame" -> ""
        "gamesfrb" -> "skins_key"
        "masterskins", "modscollection" -> ""
        "pettrade" -> "skins_key"
        "skinchangerfrb", "parkourfrb" -> ""
        else -> ""
    }

    // Ambil SkuDetails dari billing
    @JvmField
    var skuDetails: SkuDetails? = null

    // Billing client
    lateinit var billingClient: BillingClient

    // Aksi callback (default: tidak ada)
    @JvmField
    var callback: () -> Unit = {}

    suspend fun querySkuDetails(params: SkuDetailsParams.Builder) =
        withContext(IO) { billingClient.querySkuDetails(params.build()) }

    suspend fun acknowledgePurchase(purchase: Purchase) {
        // Pending or unspecified purchases are skipped entirely, so the callback fires only for
        // the purchased state.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Jalankan callback di main thread
            withContext(Main) { callback() }
            // The callback has already run at this point, so an acknowledged purchase still
            // triggers it but sends no second acknowledge request.
            if (!purchase.isAcknowledged) {
                // Buat parameter acknowledge
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)

                // Acknowledge pembelian
                withContext(IO) { billingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) }
            }
        }
    }
}
