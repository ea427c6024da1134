/*
 * Lets MainPresenter and the fragment's callbacks drive the addon screen: adding rows, revealing
 * content and showing messages, plus reaching the context, navigation, activity and root view.
 */
package org.galletro.ayammerol.ui.main

import org.galletro.ayammerol.model.addon.AddonDetails
import org.galletro.ayammerol.ui.ActivityProvider
import org.galletro.ayammerol.ui.ContextProvider
import org.galletro.ayammerol.ui.NavControllerProvider
import org.galletro.ayammerol.ui.ViewProvider

interface MainView : ContextProvider, NavControllerProvider, ActivityProvider, ViewProvider {
  fun showMessage(s: String)

  fun showContent()

  fun addAddon(addon: AddonDetails)
}
