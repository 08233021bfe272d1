// Stand-in for the YouTube Android Player API, which no registry here serves: the player that its view hands on.
package com.google.android.youtube.player;

/**
 * Only cueVideo here; the library's interface declares many more player methods.
 */
public interface YouTubePlayer {
	void cueVideo(String videoId);

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
	}
}
