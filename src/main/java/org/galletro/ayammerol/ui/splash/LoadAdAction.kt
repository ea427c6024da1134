/*
 * Requests ads at most once per presenter by setting its adRequested flag before loading. If
 * loading fails, it shows the consent form and, when that is refused, checks ad readiness. Every
 * outcome calls back into openNextScreenIfReady.
 */
package org.galletro.ayammerol.ui.splash

import android.app.Activity
import org.galletro.ayammerol.util.AdConfig

class LoadAdAction(
    val presenter: SplashPresenter,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        // The flag is set synchronously before the asynchronous load starts, so a repeated invoke
        // does nothing.
        if (!presenter.adRequested) {
            presenter.adRequested = true
            AdConfig.loadAds(activity) { adResp ->
                if (adResp) {
                    presenter.openNextScreenIfReady()
                } else {
                    AdConfig.showConsentForm(activity) { formResp ->
                        if (!formResp) {
                            AdConfig.checkAdsReady(presenter.context) { adResp ->
                                presenter.openNextScreenIfReady()
                            }
                        }

                        presenter.openNextScreenIfReady()
                    }
                }
            }
        }
    }
}
