// Stand-in for the YouTube Android Player API, which no registry here serves: plays nothing,
// it starts at once and shows the id of the video it is asked to cue.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// Calls back at once, ignores the key and never fails, unlike the library, which starts
		// asynchronously and can report failure.
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			public void cueVideo(String videoId) {
				setText(videoId);
			}
		}, false);
	}
}
