/*
 * Stand-in for the Yandex Mobile Ads interstitial (see com/yandex/mobile/ads/common/Common.kt): a
 * loaded ad shows once, reporting shown, then dismissed.
 */
package com.yandex.mobile.ads.interstitial

import android.content.Context

import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.loadUnit
import com.yandex.mobile.ads.common.onMain

interface InterstitialAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(adRequestError: AdRequestError)
    fun onAdShown()
    fun onAdDismissed()
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}

class InterstitialAd(context: Context) {
    private var unitId: String? = null
    private var listener: InterstitialAdEventListener? = null
    var isLoaded = false
        private set

    fun setAdUnitId(adUnitId: String) {
        unitId = adUnitId
    }

    fun setInterstitialAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) = loadUnit(unitId, {
        isLoaded = true
        listener?.onAdLoaded()
    }, { listener?.onAdFailedToLoad(it) })

    /**
     * The stub never reports clicks, impressions or leaving the app, unlike the real SDK.
     */
    fun show() = onMain {
        if (isLoaded) {
            isLoaded = false
            listener?.onAdShown()
            onMain { listener?.onAdDismissed() }
        }
    }

    fun destroy() {
        isLoaded = false
        listener = null
    }
}
