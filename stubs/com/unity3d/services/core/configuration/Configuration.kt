/*
 * Stand-in for the Unity Ads configuration types that the privacy readers use (the rest of the
 * Unity Ads SDK is not part of this app's build).
 */
package com.unity3d.services.core.configuration

import com.unity3d.services.core.device.reader.pii.PrivacyMode

class ConfigurationReader

class PrivacyConfigStorage

enum class InitRequestType { PRIVACY }

/**
 * The app's and the user's privacy modes, whether only the app's custom PII may be sent, and the
 * user's non-behavioural choice (null when not given).
 */
class PrivacyConfig(
    val privacyMode: PrivacyMode,
    val userPrivacyMode: PrivacyMode,
    private val customPiiOnly: Boolean = false,
    val nonBehavioral: Boolean? = null
) {
    fun useCustomPiiOnly() = customPiiOnly
}
