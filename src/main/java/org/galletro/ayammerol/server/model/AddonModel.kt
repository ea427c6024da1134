/*
 * Holds one addon as the server's JSON sends it, with Gson binding each SerializedName key to its
 * field. ConvertingLoader.toDetails then turns it into AddonDetails.
 */
package org.galletro.ayammerol.server.model

import com.google.gson.annotations.SerializedName

/**
 * Vote counts stay strings as sent. A type matching no AddonType name becomes null, and pivot may
 * be absent, in which case the addon is no favorite.
 */
data class AddonModel(
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val title: String,
    @SerializedName("creator_name")
    val author: String,
    @SerializedName("thumbnails")
    val imageUrls: List<String>,
    @SerializedName("total_up_votes")
    val likes: String,
    @SerializedName("total_down_votes")
    val dislikes: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("badges")
    val achievements: List<AchievementModel>,
    @SerializedName("game_passes")
    val products: List<ProductModel>,
    @SerializedName("players_online")
    val online: String,
    @SerializedName("total_visits")
    val visits: String,
    @SerializedName("max_player")
    val serverSize: String,
    @SerializedName("created")
    val created: String,
    @SerializedName("pivot")
    val pivot: PivotModel?
)
