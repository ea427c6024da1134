/*
 * Stand-in for Google Mobile Ads (AdMob), whose SDK needs Google Play services and a WebView that
 * these machines lack. A load with a blank ad unit, or with no network, fails with an error and any
 * other succeeds; a shown ad reports shown, then dismissed, and a second show of the same ad fails. Every callback
 * comes later on the main thread, as the SDK's do.
 */
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.View

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/** Calls onLoaded, or onFailed for a blank ad unit or with no network, on the main thread. */
internal fun loadUnit(context: Context, adUnitId: String?, onLoaded: () -> Unit, onFailed: (LoadAdError) -> Unit) = onMain {
    val network = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    when {
        adUnitId.isNullOrBlank() -> onFailed(LoadAdError(1, "Invalid ad unit ID"))
        network?.isConnected != true -> onFailed(LoadAdError(2, "Network error"))
        else -> onLoaded()
    }
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) = onMain {
        listener.onInitializationComplete(InitializationStatus())
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

/** What an interstitial and an app-open ad share: one show, reported to the content callback. */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var shown = false
        private set

    fun show(activity: Activity) = onMain {
        val callback = fullScreenContentCallback
        if (shown) {
            callback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown."))
        } else {
            shown = true
            callback?.onAdShowedFullScreenContent()
            onMain { callback?.onAdDismissedFullScreenContent() }
        }
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

/** A banner: a plain coloured strip of the ad size once loaded. */
class AdView(context: Context) : View(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var size: AdSize? = null

    fun setAdSize(size: AdSize) {
        this.size = size
    }

    fun loadAd(request: AdRequest) = loadUnit(context, adUnitId, {
        setBackgroundColor(Color.LTGRAY)
        minimumHeight = ((size?.height ?: 50) * resources.displayMetrics.density).toInt()
        adListener?.onAdLoaded()
    }, { adListener?.onAdFailedToLoad(it) })
}
