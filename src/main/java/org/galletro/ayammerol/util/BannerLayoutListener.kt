/*
 * Loads an adaptive AdMob banner once its container has been laid out, so the container's measured
 * width can size the ad. The shared Ref.BooleanRef flag turns every later global layout pass into
 * a no-op.
 */
package org.galletro.ayammerol.util

import android.app.Activity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlin.jvm.internal.Ref
import net.adopt.pet.trade.mod.R

class BannerLayoutListener(
    private val initialLayoutComplete: Ref.BooleanRef,
    private val adView: AdView,
    private val activity: Activity,
    private val bannerLayout: FrameLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The flag is set before the load starts, so layout callbacks that fire again on later
        // passes cannot start a second load.
        if (!initialLayoutComplete.element ) {
            initialLayoutComplete.element = true
            // The banner ad size and the associated ad unit are initialized here.
            adView.adUnitId = activity.getString(R.string.banner_ad_unit_id)
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity,
                AdConfig.computeAdWidthDp(bannerLayout, activity)
            )

            adView.setAdSize(adSize)

            // Begin loading your ad here.
            adView.loadAd(AdConfig.adRequest)
        }
    }
}
