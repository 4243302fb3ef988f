/*
 * Holds the listeners told when preview playback completes, in a list that can change during
 * iteration.
 */
package app.preview;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * preview callback list
 */
public final class PreviewCallbackList implements PreviewCallback {
	public final CopyOnWriteArrayList listeners;
	
	public PreviewCallbackList() {
		listeners = new CopyOnWriteArrayList<>();
	}
}
