/*
 * Holds one process-wide mutable list of Ads that callers share.
 */
package org.galletro.ayammerol.util

import org.galletro.ayammerol.model.ads.Ads

object AdsRegistry {
    val ads: MutableList<Ads> = mutableListOf()

}
