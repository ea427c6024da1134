/*
 * Top-level addon response; ConvertingLoader converts each "data" entry to AddonDetails.
 */
package org.galletro.ayammerol.server.model

import com.google.gson.annotations.SerializedName

data class AppModel(
    @SerializedName("data")
    val data: List<AddonModel>
)
