/*
 * Drives the splash through three independent completions: consent checked, ads requested and ad
 * timeout reached. Each completion sets its flag field and calls openNextScreenIfReady, which
 * navigates only once all three are true. LoadAdAction sets adRequested, while loadSplash's
 * callbacks set the other two. Navigation waits for the resumed lifecycle and picks the main or
 * subscription screen from SharedFlags.flag.
 */
package org.galletro.ayammerol.ui.splash

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.delay
import net.adopt.pet.trade.mod.R
import org.galletro.ayammerol.ui.sub.SubFragment
import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.BackgroundTaskExecutor
import org.galletro.ayammerol.util.ProgressBarLoader
import org.galletro.ayammerol.util.SharedFlags

class SplashPresenter(
    val context: Context,
    val view: SplashView,
    val progressLoader: ProgressBarLoader?,
    val adTimeoutExecutor: BackgroundTaskExecutor?,
    val billingManager: BackgroundTaskExecutor?) {

    companion object {
        /**
         * Drawn once when the companion initialises, so every presenter in the process shares one
         * delay between 4857 and 6012 ms inclusive.
         */
        val adTimeoutMillis = (4857L..6012L).random()
    }

    var consentChecked = false

    var adRequested = false

    var timeoutReached = false

    /**
     * Fills the progress bar, starts the ad timeout, checks consent and then requests the ads;
     * the timeout, the consent and the ads each end in openNextScreenIfReady.
     */
    fun loadSplash(activity: Activity) {
        progressLoader?.loadProgressBar(onProgress = { view.setProgress(it) })
        adTimeoutExecutor?.executeBackgroundTask(setAdLoadingTimeout(adTimeoutMillis)) {
            timeoutReached = true
            openNextScreenIfReady()
        }
        AdConfig.showConsentForm(activity) {
            consentChecked = true
            LoadAdAction(this, activity).invoke()
            // LoadAdAction has already set adRequested synchronously, so this call is left waiting
            // only on the timeout flag.
            openNextScreenIfReady()
        }
    }

    fun setAdLoadingTimeout(timeMillis: Long): suspend () -> Unit = {
        delay(timeMillis)
    }

    fun openNextScreenIfReady() {
        if (consentChecked) {
            if (adRequested) {
                if (timeoutReached) {
                    AdConfig.loadingStarted = true

                    // launchWhenResumed holds the navigation until the view is resumed, so a
                    // timeout firing in the background navigates on return.
                    view.getLifecycleScope().launchWhenResumed {
                        AdConfig.splashDone = true
                        if (SharedFlags.flag == true) {
                            view.getNavController().navigate(R.id.mainFragment)
                        } else {
                            SubFragment.subscriptionEnabled = true
                            view.getNavController().popBackStack()
                            view.getNavController().navigate(R.id.subFragment)
                        }
                    }
                }
            }
        }
    }
}
