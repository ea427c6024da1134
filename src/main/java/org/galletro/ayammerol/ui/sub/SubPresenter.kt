package org.galletro.ayammerol.ui.sub

import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.util.AdConfig

class SubPresenter(val view: SubView) {

    fun startPurchase() {
        AdConfig.startBillingFlow(view.provideActivity(), view.root) {
            // The first purchase after the splash clears the flag and moves to the main screen;
            // later ones use g() instead.
            if (view.isSubscriptionEnabled()) {
                view.disableSubscription()
                view.navController.h()
                view.navController.e(R.id.mainFragment)
            } else {
                view.navController.g()
            }
        }
    }
}
