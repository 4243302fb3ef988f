// Stand-in for GalleryFinal's ImageLoader (cn.finalteam.galleryfinal): how the picker shows thumbnails.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
	void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

	void clearMemoryCache();
}
