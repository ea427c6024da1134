/*
 * The splash presenter needs these from its screen: navigation, the activity, a lifecycle
 * coroutine scope and progress updates.
 */
package org.galletro.ayammerol.ui.splash

import androidx.lifecycle.LifecycleCoroutineScope
import org.galletro.ayammerol.ui.ActivityProvider
import org.galletro.ayammerol.ui.NavControllerProvider

interface SplashView : NavControllerProvider, ActivityProvider {

    fun getLifecycleScope(): LifecycleCoroutineScope

    fun setProgress(int: Int)
}
