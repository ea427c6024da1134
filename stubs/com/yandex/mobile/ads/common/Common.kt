/*
 * Stand-in for Yandex Mobile Ads (not served here): initialization, requests and errors. Like the
 * AdMob stand-in (com/google/android/gms/ads/Ads.kt), a load with a blank ad unit fails and any
 * other succeeds, and every callback comes later on the main thread.
 */
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

internal fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/** Calls onLoaded, or onFailed for a blank ad unit, on the main thread. */
internal fun loadUnit(adUnitId: String?, onLoaded: () -> Unit, onFailed: (AdRequestError) -> Unit) = onMain {
    if (adUnitId.isNullOrBlank()) onFailed(AdRequestError(2, "Invalid ad unit ID")) else onLoaded()
}

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) = onMain { listener.onInitializationCompleted() }
}

class AdRequest private constructor() {
    class Builder {
        /**
         * This builder takes no targeting options, unlike the real one's setters.
         */
        fun build() = AdRequest()
    }
}

class AdRequestError(val code: Int, val description: String)

class ImpressionData(val rawData: String)
