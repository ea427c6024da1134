/*
 * Stand-in for Unity Ads' video player view: a VideoView whose player reports to the web view app
 * through the listeners beside it, with a prepare timeout and a progress timer.
 */
package com.unity3d.services.ads.video

import android.content.Context
import android.media.MediaPlayer
import android.widget.VideoView

import com.unity3d.services.core.webview.WebViewApp
import com.unity3d.services.core.webview.WebViewEventCategory

import java.util.Timer
import kotlin.concurrent.timerTask

enum class VideoPlayerEvent { PREPARED, PREPARE_TIMEOUT, PROGRESS, COMPLETED, GENERIC_ERROR }

class VideoPlayerView(context: Context) : VideoView(context) {
    @JvmField
    var videoUrl: String? = null
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    @JvmField
    var prepareTimer: Timer? = null
    @JvmField
    var videoProgressTimer: Timer? = null

    /**
     * Prepares the video; a prepare not done within timeoutMillis is reported as PREPARE_TIMEOUT.
     */
    fun prepare(url: String, volume: Float, timeoutMillis: Long) {
        videoUrl = url
        setOnPreparedListener(VideoPreparedListener(this, volume))
        setOnCompletionListener(VideoCompletionListener(this))
        setOnErrorListener(VideoErrorListener(this))
        prepareTimer = Timer().apply {
            schedule(timerTask { send(VideoPlayerEvent.PREPARE_TIMEOUT, url) }, timeoutMillis)
        }
        setVideoPath(url)
    }

    /**
     * Plays, reporting the position every intervalMillis until the progress timer stops.
     */
    fun play(intervalMillis: Long) {
        start()
        stopVideoProgressTimer()
        videoProgressTimer = Timer().apply {
            schedule(timerTask { send(VideoPlayerEvent.PROGRESS, mediaPlayer?.currentPosition) }, intervalMillis, intervalMillis)
        }
    }

    fun setVolume(volume: Float) {
        mediaPlayer?.setVolume(volume, volume)
    }

    fun stopVideoProgressTimer() {
        videoProgressTimer?.cancel()
        videoProgressTimer = null
    }

    private fun send(event: VideoPlayerEvent, vararg params: Any?) =
        WebViewApp.currentApp.sendEvent(WebViewEventCategory.VIDEOPLAYER, event, videoUrl, *params)
}
