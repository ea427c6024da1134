/*
 * Marks whether an AddonDetails entry is an addon or a skin.
 */
package org.galletro.ayammerol.model.addon

enum class AddonType {
    ADDON,
    SKIN
}
