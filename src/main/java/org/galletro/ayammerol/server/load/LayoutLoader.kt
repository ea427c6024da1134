package org.galletro.ayammerol.server.load

import android.content.Context

import net.adopt.pet.trade.mod.R

import org.galletro.ayammerol.model.ads.Ads
import org.galletro.ayammerol.server.model.AdsModel
import org.galletro.ayammerol.util.Settings

/**
 * Pairs the shared Volley queue with the settings that callers read through the public settings
 * property.
 */
class LayoutLoader(private val context: Context, val settings: Settings) :
    VolleyLoader(context) {

    /**
     * Loads the promo list from the server and hands it on as Ads.
     */
    fun run(onAds: (List<Ads>) -> Unit, onError: (String?) -> Unit) =
        load<Collection<AdsModel>>(R.string.promos_url, AdsListType().type, { models ->
            onAds(models.map { Ads(it.title, it.imageUrl, it.url) })
        }, onError)
}
