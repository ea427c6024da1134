/*
 * Stand-in for the StartApp SDK (not served here): it only keeps the settings the app gives it.
 */
package com.startapp.sdk.adsbase

object StartAppAd {
    var splashEnabled = true
        private set

    @JvmStatic
    fun disableSplash() {
        splashEnabled = false
    }
}

object StartAppSDK {
    var testAdsEnabled = false
        private set
    var returnAdsEnabled = true
        private set

    @JvmStatic
    fun setTestAdsEnabled(enabled: Boolean) {
        testAdsEnabled = enabled
    }

    @JvmStatic
    fun enableReturnAds(enabled: Boolean) {
        returnAdsEnabled = enabled
    }
}
