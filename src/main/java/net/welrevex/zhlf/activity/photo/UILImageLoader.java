/*
 * Image loader handed to GalleryFinal that draws local pictures through the Universal Image Loader
 * singleton, with both disk and memory caching turned off.
 */
package net.welrevex.zhlf.activity.photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * GalleryFinal 的图片加载: 由 Universal-Image-Loader 显示本地图片
 */
public class UILImageLoader implements cn.finalteam.galleryfinal.ImageLoader {

	@Override
	public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(false)
				.showImageOnLoading(defaultDrawable).showImageOnFail(defaultDrawable).build();
		ImageLoader.getInstance().displayImage("file://" + path, new ImageViewAware(imageView), options,
				new ImageSize(width, height), null, null);
	}

	@Override
	public void clearMemoryCache() {
	}
}
