/*
 * Reacts to a MediaPlayer finishing preparation: it stops the pending prepare timer, records the
 * player, applies the volume given at construction, and tells the web view the video is PREPARED,
 * with its duration, width and height.
 */
package com.unity3d.services.ads.video;

import android.media.MediaPlayer;

import com.unity3d.services.core.webview.WebViewApp;
import com.unity3d.services.core.webview.WebViewEventCategory;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	public final VideoPlayerView videoPlayer;
	/**
	 * Volume fixed at construction and applied through VideoPlayerView.setVolume only once
	 * preparation completes.
	 */
	public final float volume;

	public VideoPreparedListener(VideoPlayerView videoPlayer, float volume) {
		this.videoPlayer = videoPlayer;
		this.volume = volume;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (videoPlayer.prepareTimer != null) {
			videoPlayer.prepareTimer.cancel();
			videoPlayer.prepareTimer.purge();
			videoPlayer.prepareTimer = null;
		}
		if (mp != null) videoPlayer.mediaPlayer = mp;
		videoPlayer.setVolume(volume);
		// Duration, width and height are read from the callback's own player, not from the stored
		// field.
		WebViewApp.currentApp.sendEvent(WebViewEventCategory.VIDEOPLAYER, VideoPlayerEvent.PREPARED, videoPlayer.videoUrl, mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight());
	}
}
