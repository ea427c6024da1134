/*
 * Stand-in for the Yandex Mobile Ads banner (see com/yandex/mobile/ads/common/Common.kt): a plain
 * coloured strip of the sticky size once loaded.
 */
package com.yandex.mobile.ads.banner

import android.content.Context
import android.graphics.Color
import android.view.View

import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.loadUnit

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(p0: ImpressionData?)
}

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun stickySize(width: Int) = AdSize(width, 50)
    }
}

class BannerAdView(context: Context) : View(context) {
    private var unitId: String? = null
    private var size: AdSize? = null
    private var listener: BannerAdEventListener? = null

    fun setAdUnitId(adUnitId: String) {
        unitId = adUnitId
    }

    fun setAdSize(size: AdSize) {
        this.size = size
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) = loadUnit(unitId, {
        setBackgroundColor(Color.LTGRAY)
        minimumHeight = ((size?.height ?: 50) * resources.displayMetrics.density).toInt()
        listener?.onAdLoaded()
    }, { listener?.onAdFailedToLoad(it) })

    fun destroy() {
        listener = null
    }
}
