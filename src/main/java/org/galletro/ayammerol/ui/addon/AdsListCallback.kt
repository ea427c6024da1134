/*
 * Appends each delivered ad batch to the shared registry, then displays only that batch.
 */
package org.galletro.ayammerol.ui.addon

import org.galletro.ayammerol.model.ads.Ads
import org.galletro.ayammerol.util.AdsRegistry

class AdsListCallback(val mPresenter: AddonPresenter) : (List<Ads>) -> Unit {

    /**
     * The cast requires the registry list to be an ArrayList at runtime.
     */
    override fun invoke(adsList: List<Ads>) {
        (AdsRegistry.ads as ArrayList<Ads>).addAll(adsList)
        mPresenter.view.showAds(adsList)
    }
}
