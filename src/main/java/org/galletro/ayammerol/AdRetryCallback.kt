/*
 * When reporting false, calls AdConfig.showAppOpen on the current activity with
 * NoOpBooleanCallback, which ends the callback chain.
 */
package org.galletro.ayammerol

import org.galletro.ayammerol.util.AdConfig

class AdRetryCallback(private val manager: AppOpenManager) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            manager.currentActivity?.let { AdConfig.showAppOpen(it, NoOpBooleanCallback) }
        }
    }
}
