/*
 * Runs after an app-open ad show attempt; on false, it calls AdConfig.loadAppOpenAd for the
 * current activity with AdRetryCallback.
 */
package org.galletro.ayammerol

import org.galletro.ayammerol.util.AdConfig

class AdLoadCallback(private val manager: AppOpenManager) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            manager.currentActivity?.let { AdConfig.loadAppOpenAd(it, AdRetryCallback(manager)) }
        }
    }

}
