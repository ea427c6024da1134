/*
 * Saves the addons in AddonStore for reuse, hands each one to the view in order, then has the view
 * show its content.
 */
package org.galletro.ayammerol.ui.main

import org.galletro.ayammerol.model.addon.AddonDetails
import org.galletro.ayammerol.server.load.ConvertingLoader
import org.galletro.ayammerol.util.AddonStore

internal class MainPresenter(val view: MainView, val loader: ConvertingLoader) {
  fun showAddons(addons: List<AddonDetails>) {
    AddonStore.addons = addons
    addons.forEach(view::addAddon)
    view.showContent()
  }
}
