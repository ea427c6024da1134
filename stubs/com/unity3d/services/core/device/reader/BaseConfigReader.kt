/*
 * Stand-in for Unity Ads' base of the configuration readers.
 */
package com.unity3d.services.core.device.reader

import com.unity3d.services.core.configuration.ConfigurationReader
import com.unity3d.services.core.configuration.PrivacyConfigStorage

abstract class BaseConfigReader(
    protected val configurationReader: ConfigurationReader,
    protected val privacyConfigStorage: PrivacyConfigStorage
) {
    abstract fun createConfig(): MapReader
}
