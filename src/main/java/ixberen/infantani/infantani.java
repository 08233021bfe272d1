/*
 * Hosts a YouTube player. onCreate inflates the layout and initializes its player view with the
 * developer key, with this activity as the listener. On success the player cues the video id from
 * the launching intent, and on failure the error is shown as a long toast.
 */
package ixberen.infantani;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class infantani extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infantani);

		YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		youTubeView.initialize(DeveloperKey.DEVELOPER_KEY, this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// Skipped when the player was restored, since it then keeps its previous video.
		if (!wasRestored) {
			player.cueVideo(getIntent().getStringExtra(""));
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult error) {
		Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show();
	}
}
