/*
 * Dispatches clicks on the add-on screen through its presenter's view. Other kinds read the button
 * label and either unlock the current add-on or open its link. Unlocking goes through an
 * interstitial and a progress run. Opening the link is interleaved with a rating prompt.
 */
package org.galletro.ayammerol.ui.addon

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.ui.rateus.RatingDialog
import org.galletro.ayammerol.util.AdConfig
import org.galletro.ayammerol.util.AddonStore

/**
 * Handles clicks; kind 0, 1 and 2 choose fixed actions, any other value treats the view as the
 * main button.
 */
class AddonClickListener(val addonFragment: AddonFragment, val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> addonFragment.presenter.view.getNavController().navigateUp()
            1 -> addonFragment.presenter.view.openPremium()
            2 -> addonFragment.presenter.view.showProgress()
            else -> {
                // Any other kind requires the clicked view to be a Button, so a null or non-Button
                // view throws.
                val button = view as Button
                val buttonText = button.text
                val isTextEqual = buttonText == addonFragment.getString(R.string.load)
                if (isTextEqual || buttonText == addonFragment.getString(R.string.premium)) {
                    val instance = addonFragment.presenter
                    // Nothing happens when no add-on is selected. Favorites skip the ad and go
                    // straight to the sub screen.
                    AddonStore.currentAddon?.also { addon ->
                        if (addon.favorite) {
                            instance.view.getNavController().navigate(R.id.subFragment)
                        } else {
                            AdConfig.showInterWithLoading(
                                instance.view.provideActivity(),
                                instance.view.rootView
                            ) {
                                // After the interstitial, the view is cleared and each progress
                                // step shows the ad at that index. The run ends with onRetry.
                                instance.view.showEmpty()
                                instance.progressLoader.loadProgressBar(
                                    onProgress = { index ->
                                        instance.view.showAdAt(index)
                                    },
                                    onFinish = {
                                        instance.view.onRetry()
                                    }
                                )
                            }
                        }
                    }
                } else if (buttonText == addonFragment.getString(R.string.play)) {
                    val instance = addonFragment.presenter
                    // This is checked before the increment, so clicks 1, 3 and 5 (counter 0, 2, 4)
                    // may show the rating dialog while clicks 2 and 4 open the link. A prompt
                    // never opens the link on the same click. Once ratingShown is true, every
                    // click opens the link. The counter is shared by all presenters.
                    val deepCount = AddonPresenter.clickCounter % AddonPresenter.DEFAULT_MAX_RATING_TIPS == 0
                    AddonPresenter.clickCounter++
                    if (deepCount && !RatingDialog.ratingShown) {
                        instance.view.getNavController().navigate(R.id.ratingDialog)
                    } else {
                        AddonStore.currentAddon?.also {
                            instance.view.requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                        }
                    }
                }
            }
        }
    }
}
