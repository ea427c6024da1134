/*
 * Stand-in for Unity Ads' JSON storage: holds one JSON object.
 */
package com.unity3d.services.core.misc

import org.json.JSONObject

open class JsonStorage {
    @get:Synchronized
    @set:Synchronized
    var data: JSONObject? = null
}
