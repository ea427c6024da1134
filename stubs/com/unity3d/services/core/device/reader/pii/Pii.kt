/*
 * Stand-in for Unity Ads' PII settings: the privacy config, the device's PII and the app's custom
 * PII, with the decision whether the device's PII may be sent.
 */
package com.unity3d.services.core.device.reader.pii

import com.unity3d.services.core.configuration.PrivacyConfig

import org.galletro.ayammerol.util.PairReader

enum class PiiDecision { INCLUDE, EXCLUDE }

enum class PrivacyMode { APP, MIXED, NONE, NULL, UNDEFINED }

class PiiConfig(
    @JvmField val privacyConfig: PrivacyConfig,
    val devicePii: Map<String, Any>,
    val customPii: Map<String, Any>
) {
    /**
     * The device's PII with the user's non-behavioural choice; excluded when the user chose
     * non-behavioural ads.
     */
    fun getPiiData(): PairReader {
        val data = HashMap<String, Any>(devicePii)
        privacyConfig.nonBehavioral?.let { data["user.nonBehavioral"] = it }
        return PairReader(if (privacyConfig.nonBehavioral == true) PiiDecision.EXCLUDE else PiiDecision.INCLUDE, data)
    }
}

class CustomPiiData(piiConfig: PiiConfig) : HashMap<String, Any>(piiConfig.customPii)
