/*
 * Animates a percentage from 0 to 100 over a given duration on a background coroutine. It adds a
 * fixed increment on each pass, reports each value on the main thread and then calls onFinish.
 */
package org.galletro.ayammerol.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProgressBarLoader {

    companion object {
        val durationRange = 4500L..6500L
        val stepPercentRange = 35..70
        val countRange = 1..99
    }

    private var progress = 0

    private var job = Job()

    fun loadProgressBar(
        duration: Long = durationRange.random(),
        steps: Int = stepPercentRange.random(),
        onStart: () -> Unit = {},
        onProgress: (progress: Int) -> Unit = {},
        onFinish: () -> Unit = {}
    ) {
        // Steps outside 1..99 start nothing and run no callbacks, and the upper bound keeps size
        // at least 1 so the loop ends.
        if (steps in countRange) {
            progress = 0

            // Cancelling the earlier run stops it from changing the shared progress field at the
            // same time.
            job.cancel()
            job = Job()

            val delay = duration / steps
            // This uses integer division, so 50 steps over 5000 ms give size 2 and a delay of 100
            // ms, and 50 updates reach 100.
            val size = 100 / steps

            // Muat progressbar
            CoroutineScope(Main + job).launch(IO) {
                if (progress < 100) {
                    delay(delay)

                    // The loop condition compares delay(delay) with Unit, which always holds, so
                    // it only pauses between updates. Short-circuiting skips that pause once
                    // progress reaches 100.
                    do {
                        progress += size

                        withContext(Main) { onProgress(progress) }
                    } while (progress < 100 && delay(delay) == Unit)
                }

                withContext(Main) { onFinish() }
            }
        }
    }
}
