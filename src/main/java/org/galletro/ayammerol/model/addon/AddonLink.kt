/*
 * A titled addon link with an integer position and an optional URL.
 */
package org.galletro.ayammerol.model.addon

class AddonLink(
    val title: String,
    val position: Int,
    val linkUrl: String?
)
