/*
 * Listens to a Yandex banner's events. A loaded ad makes the banner visible, while a failed load
 * destroys the banner and hides its container. Click, leave, return and impression events are
 * ignored.
 */
package org.galletro.ayammerol.util

import android.view.View
import android.widget.FrameLayout
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class YandexBannerListener(
    val bannerView: BannerAdView
    , val container: FrameLayout
    ) : BannerAdEventListener {
    override fun onAdLoaded() {
        bannerView.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        // The banner is destroyed before it is removed from the container.
        bannerView.destroy()
        val scope = CoroutineScope(Dispatchers.Main)
        // Clearing and hiding the container is posted to the main dispatcher, because Android
        // views must be changed on the main thread.
        scope.launch {
            container.removeAllViews()
            container.visibility = View.GONE
        }

    }

    override fun onAdClicked() {
    }

    override fun onLeftApplication() {
    }

    override fun onReturnedToApplication() {
    }

    override fun onImpression(p0: ImpressionData?) {
    }
}
