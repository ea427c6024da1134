/*
 * Holds one addon or skin entry with its stats items and links; only favorite can change after
 * construction.
 */
package org.galletro.ayammerol.model.addon

class AddonDetails(
    val type: AddonType?,
    val title: String,
    val author: String,
    val description: String,
    val url: String,
    val version: String?,
    val size: String?,
    val imageUrls: List<String>,
    val items: List<AddonStats>?,
    val links: List<AddonLink>?,
    val createdAt: String?,
    val updatedAt: String?,
    val status: String?,
    val category: String?,
    var favorite: Boolean
)
