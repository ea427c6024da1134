/*
 * One badge of an addon, which ConvertingLoader turns into AddonStats, keeping only the first
 * thumbnail (or null) and leaving counts as strings.
 */
package org.galletro.ayammerol.server.model

import com.google.gson.annotations.SerializedName

data class AchievementModel(
    @SerializedName("name")
    val title: String,
    @SerializedName("thumbnails")
    val imgUrl: List<String>,
    @SerializedName("win_rate")
    val rarity: String,
    @SerializedName("total_awarded")
    val receivedTotal: String,
    @SerializedName("past_day_awarded")
    val receivedYesterday: String
)
