/*
 * One stats row, with rarity and received counts all held as strings.
 */
package org.galletro.ayammerol.model.addon

class AddonStats(
    val title: String,
    val rarity: String,
    val receivedTotal: String,
    val receivedYesterday: String,
    val extra: String?,
)
