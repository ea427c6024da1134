/*
 * Robolectric tests for three Unity Ads parts: the unified config reader over the private and
 * public storages, the PII reader's choice of keys by privacy mode, and the video player view's
 * events reaching the current WebViewApp. Each test first sets the shared state it depends on: the
 * storages, the advertising id or WebViewApp.currentApp. Only then does it build the object under
 * test.
 */
package com.unity3d.services

import android.media.MediaPlayer
import com.unity3d.services.ads.video.VideoPlayerEvent
import com.unity3d.services.ads.video.VideoPlayerView
import com.unity3d.services.core.configuration.ConfigurationReader
import com.unity3d.services.core.configuration.PrivacyConfig
import com.unity3d.services.core.configuration.PrivacyConfigStorage
import com.unity3d.services.core.device.AdvertisingId
import com.unity3d.services.core.device.StorageManager
import com.unity3d.services.core.device.reader.MapReader
import com.unity3d.services.core.device.reader.PiiFilteredDataReader
import com.unity3d.services.core.device.reader.UnifiedConfigReader
import com.unity3d.services.core.device.reader.pii.PiiConfig
import com.unity3d.services.core.device.reader.pii.PrivacyMode
import com.unity3d.services.core.webview.WebViewApp
import com.unity3d.services.core.webview.WebViewEventCategory
import org.galletro.ayammerol.util.Settings
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 13 and 14: the Unity privacy readers and video listeners. */
@RunWith(RobolectricTestRunner::class)
class UnityPartsTest {
    @Test
    fun theUnifiedReaderTakesTheValuesOfBothStoragesLessTheExcluded() {
        // The private storage's privacy.consent true wins over the public false, and gdpr.consent
        // false comes only from here. The expected map leaves out privacy.mode, unity.name and
        // other.k; unity.name is the padded entry in the exclude string.
        StorageManager.getStorage(StorageManager.StorageType.PRIVATE).data = JSONObject("""{
            "privacy": {"mode": {"value": "app", "ts": 1}, "consent": {"value": true, "ts": 2}},
            "gdpr": {"consent": {"value": false}}, "unity": {"name": {"value": "x"}},
            "other": {"k": {"value": 1}}, "unifiedconfig": {"exclude": " unity.name "}}""")
        // The public storage adds pipl.consent and gdpr.extra, while its gdpr.ts entry does not
        // appear in the result.
        StorageManager.getStorage(StorageManager.StorageType.PUBLIC).data = JSONObject("""{
            "privacy": {"consent": {"value": false}}, "pipl": {"consent": {"value": true}},
            "gdpr": {"ts": 5, "extra": {"value": "pub"}}}""")
        val read = UnifiedConfigReader(ConfigurationReader(), PrivacyConfigStorage()).createConfig().read()
        assertEquals(mapOf("privacy.consent" to true, "gdpr.consent" to false, "gdpr.extra" to "pub", "pipl.consent" to true), read)
    }

    /**
     * Builds a PiiConfig from the two modes, the custom-only switch and the non-behavioral flag.
     * The fixed device and custom maps share the key shared, and the base reader always yields
     * base to 1.
     */
    private fun filtered(mode: PrivacyMode, userMode: PrivacyMode = PrivacyMode.NULL, customOnly: Boolean = false, nonBehavioral: Boolean? = null): Map<String, Any> {
        val config = PiiConfig(PrivacyConfig(mode, userMode, customOnly, nonBehavioral),
            mapOf("device.id" to "d1", "shared" to "device"), mapOf("custom.id" to "c1", "shared" to "custom"))
        return PiiFilteredDataReader(MapReader { mutableMapOf("base" to 1) }, config, Settings()).read()
    }

    @Test
    fun thePiiReaderAddsPiiByPrivacyMode() {
        // This id shows up as unifiedconfig.pii.advertisingTrackingId in the last three cases
        // below.
        AdvertisingId.getInstance().advertisingId = "ad-1"
        val device = mapOf("base" to 1, "device.id" to "d1", "shared" to "device")
        // Custom-only MIXED gives base plus the custom map. NULL with user MIXED gives both maps,
        // with custom winning on shared. NONE and NULL give the device map. NONE with
        // nonBehavioral, APP with user MIXED, and UNDEFINED give only the tracking id, plus
        // user.nonBehavioral when it is set.
        assertEquals(mapOf("base" to 1, "custom.id" to "c1", "shared" to "custom"), filtered(PrivacyMode.MIXED, customOnly = true))
        assertEquals(mapOf("base" to 1, "device.id" to "d1", "custom.id" to "c1", "shared" to "custom"), filtered(PrivacyMode.NULL, PrivacyMode.MIXED))
        assertEquals(device, filtered(PrivacyMode.NONE))
        assertEquals(device, filtered(PrivacyMode.NULL))
        val excluded = mapOf("base" to 1, "unifiedconfig.pii.advertisingTrackingId" to "ad-1")
        assertEquals(excluded + ("user.nonBehavioral" to true), filtered(PrivacyMode.NONE, nonBehavioral = true))
        assertEquals(excluded, filtered(PrivacyMode.APP, PrivacyMode.MIXED))
        assertEquals(excluded, filtered(PrivacyMode.UNDEFINED))
    }

    /**
     * A player reporting 3000 ms and 640 by 360, values the PREPARED event must carry.
     */
    private val player = object : MediaPlayer() {
        override fun getDuration() = 3000
        override fun getVideoWidth() = 640
        override fun getVideoHeight() = 360
    }

    @Test
    fun theVideoPlayersEventsReachTheWebViewApp() {
        // The new app is made current, so the view's events go to it and app.events records them
        // in order.
        val app = WebViewApp().also { WebViewApp.currentApp = it }
        val view = VideoPlayerView(RuntimeEnvironment.getApplication())
        view.prepare("file:///ad.mp4", 0.5f, 60000)
        // prepare starts a timer that the prepared callback clears; play starts a progress timer
        // that completion or an error clears.
        assertNotNull(view.prepareTimer)
        shadowOf(view).onPreparedListener.onPrepared(player)
        assertNull(view.prepareTimer)
        view.play(60000)
        assertNotNull(view.videoProgressTimer)
        shadowOf(view).onCompletionListener.onCompletion(player)
        assertNull(view.videoProgressTimer)
        view.play(60000)
        // onError returns true, meaning the error is handled, and what 1 and extra -1004 are
        // passed on in GENERIC_ERROR.
        assertTrue(shadowOf(view).onErrorListener.onError(player, 1, -1004))
        assertNull(view.videoProgressTimer)
        assertEquals(listOf(
            Triple(VideoPlayerEvent.PREPARED, WebViewEventCategory.VIDEOPLAYER, listOf("file:///ad.mp4", 3000, 640, 360)),
            Triple(VideoPlayerEvent.COMPLETED, WebViewEventCategory.VIDEOPLAYER, listOf<Any?>("file:///ad.mp4")),
            Triple(VideoPlayerEvent.GENERIC_ERROR, WebViewEventCategory.VIDEOPLAYER, listOf("file:///ad.mp4", 1, -1004))),
            app.events.map { Triple(it.type, it.category, it.params) })
    }
}
