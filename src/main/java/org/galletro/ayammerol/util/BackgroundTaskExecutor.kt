/*
 * Runs a suspending task on the IO dispatcher and then calls a completion callback on the main
 * thread.
 */
package org.galletro.ayammerol.util

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackgroundTaskExecutor {
    internal var scope: CompletableJob = Job()

    fun executeBackgroundTask(task: suspend () -> Unit, onComplete: () -> Unit) {
        // Every launch uses scope as its parent job, so cancelling scope cancels all pending
        // tasks.
        CoroutineScope(Dispatchers.Main + scope).launch(Dispatchers.IO) {
            try {
                task()
            } catch (e: Exception) {
                // A failing task ends the coroutine without calling onComplete.
                return@launch
            }
            withContext(Dispatchers.Main) {
                onComplete()
            }
        }
    }
}
