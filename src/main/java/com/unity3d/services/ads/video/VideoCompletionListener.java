/*
 * Relays MediaPlayer playback completion to the web view layer: it records the finishing player on
 * the shared VideoPlayerView, sends a COMPLETED event carrying the video URL, then stops the
 * progress timer.
 */
package com.unity3d.services.ads.video;

import android.media.MediaPlayer;

import com.unity3d.services.core.webview.WebViewApp;
import com.unity3d.services.core.webview.WebViewEventCategory;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	public final VideoPlayerView videoPlayer;
	
	public VideoCompletionListener(VideoPlayerView videoPlayer) {
		this.videoPlayer = videoPlayer;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp != null) videoPlayer.mediaPlayer = mp;
		WebViewApp.currentApp.sendEvent(WebViewEventCategory.VIDEOPLAYER, VideoPlayerEvent.COMPLETED, videoPlayer.videoUrl);
		videoPlayer.stopVideoProgressTimer();
	}
}
