package org.galletro.ayammerol.ui.addon

import org.galletro.ayammerol.model.ads.AdInfo
import org.galletro.ayammerol.util.AdsRegistry

class AdsListCallback(val mPresenter: AddonPresenter) : (List<AdInfo>) -> Unit {

    override fun invoke(adsList: List<AdInfo>) {
        (AdsRegistry.ads as ArrayList<AdInfo>).addAll(adsList)
        mPresenter.view.showAds(adsList)
    }
}
