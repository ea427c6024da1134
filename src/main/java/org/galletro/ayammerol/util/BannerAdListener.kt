/*
 * Puts a Yandex sticky banner in place of an AdMob banner that failed to load, in the same
 * container. When AdMob reports the failure, a coroutine on the main dispatcher builds the Yandex
 * view. It sizes the view with AdConfig.computeAdWidthDp, starts its load and swaps it into the
 * layout.
 */
package org.galletro.ayammerol.util

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.adopt.pet.trade.mod.R

class BannerAdListener(private val layout: FrameLayout, private val activity: Activity): AdListener() {
    override fun onAdFailedToLoad(p0: LoadAdError) {
        // Fall back to a Yandex banner when the AdMob banner fails to load
        CoroutineScope(Dispatchers.Main).launch {
            val bannerLayout: FrameLayout = layout
            val bannerAdView = BannerAdView(activity)
            bannerAdView.setAdUnitId(activity.getString(R.string.ya_banner_ad))
            bannerAdView.setBannerAdEventListener(YandexBannerListener(bannerAdView, bannerLayout))

            bannerAdView.setAdSize(AdSize.stickySize(AdConfig.computeAdWidthDp(bannerLayout, activity)))
            bannerAdView.loadAd(com.yandex.mobile.ads.common.AdRequest.Builder().build())

            // Clearing the frame first removes the failed AdMob view, so only the new Yandex
            // banner stays in the frame.
            bannerLayout.removeAllViews()
            bannerLayout.addView(bannerAdView)
        }
    }
}
