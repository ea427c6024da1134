/*
 * Stand-in for Unity Ads' device storages (private and public, one JSON storage each) and the
 * advertising id.
 */
package com.unity3d.services.core.device

import com.unity3d.services.core.misc.JsonStorage

class Storage(val type: StorageManager.StorageType) : JsonStorage()

object StorageManager {
    enum class StorageType { PRIVATE, PUBLIC }

    private val storages = HashMap<StorageType, Storage>()

    @JvmStatic
    @Synchronized
    fun getStorage(type: StorageType): Storage = storages.getOrPut(type) { Storage(type) }
}

class AdvertisingId private constructor() {
    @JvmField
    var advertisingId: String? = null

    companion object {
        private val current = AdvertisingId()

        @JvmStatic
        fun getInstance() = current
    }
}
