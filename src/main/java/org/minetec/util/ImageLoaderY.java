/*
 * Loads local images into ImageViews, usually list rows, through a process-wide singleton. Cache
 * hits are set at once. Misses are decoded on the shared pool, cached, and posted to the main
 * thread, but only shown if the view's tag still holds the same path.
 */
package org.minetec.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * 列表中的本地图片: 在线程池中读取, 缓存, 视图仍显示同一路径时才放上
 */
public class ImageLoaderY {

	private static ImageLoaderY instance;

	/**
	 * Budget is one eighth of the maximum heap, counted in bytes through sizeOf, so large bitmaps
	 * evict more entries.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoaderY() {
	}

	public static synchronized ImageLoaderY getInstance() {
		if (instance == null) {
			instance = new ImageLoaderY();
		}
		return instance;
	}

	public void loadImage(final String path, final ImageView imageView) {
		// The tag records the latest path asked for this view. A recycled row that has since been
		// given another path will ignore the older result.
		imageView.setTag(path);
		Bitmap cached = cache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread and reads the view's width there. A view not yet laid out
				// gives width 0, so the screen width is used.
				final Bitmap bitmap = new ImageLoader().getLocalBitmapSafe(imageView, path);
				if (bitmap == null) {
					return;
				}
				cache.put(path, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Done on the main thread, so it compares against the tag as it is when
						// the result arrives.
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
