/*
 * A Boolean callback that hides the view whatever value it gets and then runs onComplete.
 */
package org.galletro.ayammerol.util

import android.view.View

internal class VisibilityHideCallback(
    private val view: View,
    private val onComplete: () -> Unit
) : (Boolean)->Unit {

    override fun invoke(p1: Boolean) {
        view.visibility = View.GONE
        onComplete()
    }

}
