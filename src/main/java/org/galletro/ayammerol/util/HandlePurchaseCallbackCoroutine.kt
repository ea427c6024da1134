/*
 * Runs whatever callback is currently stored in BillingUtils.callback.
 */
package org.galletro.ayammerol.util

fun handlePurchaseCallbackCoroutine() {
    BillingUtils.callback.invoke()
}
