/*
 * Full-screen photo viewer for extra "url". An address starting with "http" is downloaded on a new
 * thread and shown on the UI thread; anything else is decoded as a file path. A null or empty url
 * closes the screen, a failed load shows a toast, and a tap closes the screen.
 */
package net.welrevex.zhlf.activity.information;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

/**
 * 查看照片: 显示 extra "url" 指向的照片 (服务器地址或本地路径), 点击关闭
 */
public class LookPhoteActivity extends Activity {
	private ImageView photoIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoIv = new ImageView(this);
		photoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(photoIv);
		final String url = getIntent().getStringExtra("url");
		if (url == null || url.length() == 0) {
			finish();
			return;
		}
		// Local paths are decoded on the main thread. "https" addresses also start with "http", so
		// they take the network path.
		if (!url.startsWith("http")) {
			show(BitmapFactory.decodeFile(url));
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try (InputStream in = new URL(url).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						show(result);
					}
				});
			}
		}).start();
	}

	private void show(Bitmap bitmap) {
		if (bitmap == null) {
			Toast.makeText(this, "照片加载失败", Toast.LENGTH_SHORT).show();
		} else {
			photoIv.setImageBitmap(bitmap);
		}
	}
}
