/*
 * Premium flag; ConvertingLoader treats only the value 1 as favorite.
 */
package org.galletro.ayammerol.server.model

import com.google.gson.annotations.SerializedName

data class PivotModel(
    @SerializedName("premium")
    val premium: Int
)
