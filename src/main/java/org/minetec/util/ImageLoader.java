/*
 * Decodes a local image file at a reduced power-of-two sample size so the result is still at least
 * as wide as the target width. The first decode reads only the bounds, and the second decodes the
 * pixels.
 */
package org.minetec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

/**
 * 本地图片读取: 按视图大小缩小采样, 避免大图占满内存
 */
public class ImageLoader {

	/**
	 * 读取 path 的图片, 缩到不小于视图 (无尺寸时按屏幕宽) 的大小; 读取失败为 null
	 */
	public Bitmap getLocalBitmapSafe(View view, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this fills outWidth and outHeight without allocating
		// pixels.
		BitmapFactory.decodeFile(path, options);
		int target = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
		int sample = 1;
		// Doubles the sample while the halved width still reaches the target. A 4000 px wide image
		// with a 1080 px target gives 2000 ≥ 1080 (sample 2), then 1000 < 1080 stops, so it
		// decodes at 2000 px.
		while (options.outWidth / (sample * 2) >= target) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
