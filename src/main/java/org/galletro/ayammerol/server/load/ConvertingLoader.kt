package org.galletro.ayammerol.server.load

import android.content.Context

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.model.addon.AddonDetails
import org.galletro.ayammerol.model.addon.AddonLink
import org.galletro.ayammerol.model.addon.AddonStats
import org.galletro.ayammerol.model.addon.AddonType
import org.galletro.ayammerol.server.converters.DataConverter
import org.galletro.ayammerol.server.model.AddonModel
import org.galletro.ayammerol.server.model.AppModel

/**
 * Pairs the shared Volley queue with a DataConverter that callers read through the public
 * converter property.
 */
class ConvertingLoader(private val context: Context, val converter: DataConverter) :
    VolleyLoader(context) {

    /**
     * Loads the addon list from the server and hands it on as AddonDetails.
     */
    fun run(onAddons: (List<AddonDetails>) -> Unit, onError: (String?) -> Unit) =
        load<AppModel>(R.string.addons_url, AppModel::class.java, { onAddons(it.data.map(::toDetails)) }, onError)

    companion object {
        /**
         * An unknown type becomes null; likes and dislikes go to version and size, and a pivot
         * premium of 1 makes the addon a favorite.
         */
        fun toDetails(model: AddonModel) = AddonDetails(
            AddonType.values().firstOrNull { it.name == model.type },
            model.title,
            model.author,
            model.description,
            model.url,
            model.likes,
            model.dislikes,
            model.imageUrls,
            model.achievements.map {
                AddonStats(it.title, it.rarity, it.receivedTotal, it.receivedYesterday, it.imgUrl.firstOrNull())
            },
            model.products.map { AddonLink(it.title, it.price, it.imgUrl.firstOrNull()) },
            model.created,
            null,
            null,
            null,
            model.pivot?.premium == 1
        )
    }
}
