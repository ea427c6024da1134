/*
 * Ad entry as a data class, so equality compares all three fields.
 */
package org.galletro.ayammerol.model.ads

data class Ads(
    val title: String,
    val imageUrl: String?,
    val url: String
)
