/*
 * One game pass, which ConvertingLoader turns into an AddonLink that keeps only the first
 * thumbnail.
 */
package org.galletro.ayammerol.server.model

import com.google.gson.annotations.SerializedName

data class ProductModel(
    @SerializedName("name")
    val title: String,
    @SerializedName("thumbnails")
    val imgUrl: List<String>,
    @SerializedName("price")
    val price: Int
)
