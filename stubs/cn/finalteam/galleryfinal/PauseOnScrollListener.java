// Stand-in for GalleryFinal's PauseOnScrollListener (cn.finalteam.galleryfinal): pauses thumbnail loading while the picker scrolls.
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;

	public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
	}

	public boolean isPauseOnScroll() {
		return pauseOnScroll;
	}

	public boolean isPauseOnFling() {
		return pauseOnFling;
	}

	public abstract void resume();

	public abstract void pause();
}
