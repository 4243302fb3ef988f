/*
 * Plays the video at the path in extra "pathFile" in a full-screen VideoView with a media
 * controller, starting right away.
 */
package net.welrevex.zhlf.activity.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放视频 (extra "pathFile")
 */
public class PlayVideoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra("pathFile"));
		videoView.start();
	}
}
