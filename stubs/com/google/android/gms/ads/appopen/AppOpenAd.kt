/*
 * Stand-in for Google Mobile Ads' app-open ad (see com/google/android/gms/ads/Ads.kt).
 */
package com.google.android.gms.ads.appopen

import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.loadUnit

class AppOpenAd private constructor() : FullScreenAd() {

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) =
            loadUnit(context, adUnitId, { callback.onAdLoaded(AppOpenAd()) }, callback::onAdFailedToLoad)
    }
}
