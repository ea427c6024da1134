package org.galletro.ayammerol.ui.sub

import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.util.AdConfig

class SubPresenter(val view: SubView) {

    fun startPurchase() {
        AdConfig.showInterWithLoading(view.provideActivity(), view.rootView) {
            // The first purchase after the splash clears the flag and moves to the main screen;
            // later ones go back with navigateUp() instead.
            if (view.isSubscriptionEnabled()) {
                view.disableSubscription()
                view.getNavController().popBackStack()
                view.getNavController().navigate(R.id.mainFragment)
            } else {
                view.getNavController().navigateUp()
            }
        }
    }
}
