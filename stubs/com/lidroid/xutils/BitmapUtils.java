// Stand-in for xUtils 2 BitmapUtils (com.lidroid.xutils): loads a picture from a URL or a file in the background and shows it.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
		if (uri == null || uri.length() == 0) {
			if (callBack != null) callBack.onLoadFailed(container, uri, null);
			return;
		}
		// Each call starts a new thread and keeps no memory or disk cache, so every result reports
		// URI. xUtils caches pictures and uses a thread pool.
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					if (uri.startsWith("http")) {
						InputStream in = new URL(uri).openStream();
						try { bitmap = BitmapFactory.decodeStream(in); } finally { in.close(); }
					} else {
						bitmap = BitmapFactory.decodeFile(uri);
					}
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					public void run() {
						if (result == null) {
							if (callBack != null) callBack.onLoadFailed(container, uri, null);
						} else if (callBack != null) {
							callBack.onLoadCompleted(container, uri, result, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
						} else if (container instanceof ImageView) {
							((ImageView) container).setImageBitmap(result);
						} else {
							container.setBackground(new BitmapDrawable(context.getResources(), result));
						}
					}
				});
			}
		}).start();
	}
}
