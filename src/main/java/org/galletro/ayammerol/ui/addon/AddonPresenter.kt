/*
 * Groups the add-on screen's view, progress loader and layout loader. Its companion keeps one
 * process-wide click counter, used modulo 2 for rating prompts.
 */
package org.galletro.ayammerol.ui.addon

import org.galletro.ayammerol.server.load.LayoutLoader
import org.galletro.ayammerol.util.ProgressBarLoader

class AddonPresenter(
    val view: AddonView,
    val progressLoader: ProgressBarLoader,
    val serverLoader: LayoutLoader
) {

    companion object {
        const val DEFAULT_MAX_RATING_TIPS = 2

        @JvmField
        var clickCounter = 0
    }
}
