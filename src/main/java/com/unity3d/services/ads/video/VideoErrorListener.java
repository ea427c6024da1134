/*
 * Handles MediaPlayer errors for a VideoPlayerView: it cancels any pending prepare timer, records
 * the player, reports a GENERIC_ERROR event with the URL and the what and extra codes, and stops
 * the progress timer.
 */
package com.unity3d.services.ads.video;

import android.media.MediaPlayer;

import com.unity3d.services.core.webview.WebViewApp;
import com.unity3d.services.core.webview.WebViewEventCategory;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {

	public final VideoPlayerView videoPlayer;
	
	public VideoErrorListener(VideoPlayerView videoPlayer) {
		this.videoPlayer = videoPlayer;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Cancel, purge and drop the prepare timer so its scheduled task does not run after the
		// error is reported.
		if (videoPlayer.prepareTimer != null) {
			videoPlayer.prepareTimer.cancel();
			videoPlayer.prepareTimer.purge();
			videoPlayer.prepareTimer = null;
		}
		if (mp != null) videoPlayer.mediaPlayer = mp;
		WebViewApp.currentApp.sendEvent(WebViewEventCategory.VIDEOPLAYER, VideoPlayerEvent.GENERIC_ERROR, videoPlayer.videoUrl, what, extra);
		videoPlayer.stopVideoProgressTimer();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}
}
