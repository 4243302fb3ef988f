/*
 * When a preview video finishes, resets the MediaPlayer and tells the owner of each PreviewItem in
 * the shared list that playback completed. It then sets the player view's holder format to opaque
 * and then back to transparent.
 */
package app.preview;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;

import com.luck.picture.lib.adapter.holder.PreviewVideoHolder;
import com.luck.picture.lib.widget.MediaPlayerView;

import app.holder.PreviewItem;

/**
 * preview completion listener
 */
public final class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {

	public final PreviewCallbackList callbacks;
	public final MediaPlayerView playerView;

	public PreviewCompletionListener(PreviewCallbackList callbackList, MediaPlayerView view) {
		super();
		callbacks = callbackList;
		playerView = view;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// reset returns the player to its idle state, so it needs a data source and preparation
		// again before replaying.
		mp.reset();
		for (int i = 0; i < callbacks.listeners.size(); i++) {
			// Every listener in the list must be a PreviewItem or this cast throws.
			PreviewItem item = (PreviewItem) callbacks.listeners.get(i);
			int holderState = PreviewVideoHolder.l;
			item.owner.onPlayComplete();
		}

		playerView.b.getHolder().setFormat(PixelFormat.OPAQUE);
		playerView.b.getHolder().setFormat(PixelFormat.TRANSPARENT);
	}
}
