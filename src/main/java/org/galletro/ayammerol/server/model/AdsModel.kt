/*
 * One promo entry, parsed by Gson and copied by LayoutLoader into Ads.
 */
package org.galletro.ayammerol.server.model

import com.google.gson.annotations.SerializedName

data class AdsModel(
    @SerializedName("name")
    val title: String,
    @SerializedName("img")
    val imageUrl: String,
    @SerializedName("url")
    val url: String
)
