/*
 * Scroll listener for GalleryFinal that forwards pause and resume to the Universal Image Loader
 * singleton. Loading can then stop during a scroll or a fling, as the two constructor flags
 * choose.
 */
package net.welrevex.zhlf.activity.photo;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * GalleryFinal 滚动时暂停/恢复 Universal-Image-Loader 的加载
 */
public class UILPauseOnScrollListener extends PauseOnScrollListener {

	public UILPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
		super(pauseOnScroll, pauseOnFling);
	}

	@Override
	public void resume() {
		ImageLoader.getInstance().resume();
	}

	@Override
	public void pause() {
		ImageLoader.getInstance().pause();
	}
}
