/*
 * Sets the shared flag, turns ads off and clears every addon's favorite mark, then starts the
 * purchase flow. With the flag set, the splash routes to the main screen instead of subscription.
 */
package org.galletro.ayammerol.ui.sub

import org.galletro.ayammerol.util.AddonStore
import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.SharedFlags

class ResetSubscriptionAction(val presenter: SubPresenter) : () -> Unit {
    override fun invoke() {
        SharedFlags.flag = true
        AdConfig.adsEnabled = false
        AddonStore
            .addons
            .forEach { addon -> addon.favorite = false }
        presenter.startPurchase()
    }
}
