/*
 * Plays one voice message at a time from static state. playSound releases the previous player,
 * prepares the new one asynchronously and starts it once prepared, unless it was paused meanwhile.
 * pause and resume keep the paused flag, so a pause during preparation stops playback from
 * starting.
 */
package net.welrevex.zhlf.activity.recorder;

import android.media.MediaPlayer;

/**
 * 语音留言播放: 同一时间只播放一条, 随页面暂停、继续和释放
 */
public class MediaPlayerManager {
	private static MediaPlayer mediaPlayer;
	private static boolean paused;
	private static boolean prepared;

	public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
		release();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(listener);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					prepared = true;
					if (!paused) {
						mp.start();
					}
				}
			});
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
	}

	public static void pause() {
		// Before preparation nothing is playing yet, so only the flag is set and onPrepared skips
		// the start.
		if (mediaPlayer != null && (mediaPlayer.isPlaying() || !prepared)) {
			if (prepared) {
				mediaPlayer.pause();
			}
			paused = true;
		}
	}

	public static void resume() {
		if (mediaPlayer != null && paused) {
			if (prepared) {
				mediaPlayer.start();
			}
			paused = false;
		}
	}

	public static void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		paused = false;
		prepared = false;
	}
}
