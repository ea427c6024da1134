/*
 * Holds the loaded addon list and the selected addon as process-wide mutable state.
 */
package org.galletro.ayammerol.util

import org.galletro.ayammerol.model.addon.AddonDetails

object AddonStore {
    var addons: List<AddonDetails> = emptyList()
    var currentAddon: AddonDetails? = null
}
