/*
 * Combines navigation, context, activity and root-view access with the display operations driven
 * by the add-on click handler and the ads callback. These cover progress, empty state, per-index
 * ads and retry.
 */
package org.galletro.ayammerol.ui.addon

import org.galletro.ayammerol.model.addon.AddonDetails
import org.galletro.ayammerol.model.ads.Ads
import org.galletro.ayammerol.ui.ActivityProvider
import org.galletro.ayammerol.ui.ContextProvider
import org.galletro.ayammerol.ui.NavControllerProvider
import org.galletro.ayammerol.ui.ViewProvider

interface AddonView : NavControllerProvider, ContextProvider, ActivityProvider, ViewProvider {
    fun showAddon(addonDetails: AddonDetails)
    fun hideProgress()
    fun showProgress()
    fun showEmpty()
    fun showAdAt(index: Int)
    fun onRetry()
    fun showAds(ads: List<Ads>)
    fun showMessage(text: String)
    fun openPremium()
}
