/*
 * Handwritten signature screen: SignView gathers touch strokes into one Path. The OK button's
 * save() draws the view onto a white bitmap, writes it as JPEG to the cache image named by extra
 * "fileName", and returns that File as extra "signature" with RESULT_OK. If the write fails, a
 * toast is shown and the screen stays open.
 */
package net.welrevex.zhlf.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorvotor.util.LfStorageUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 手写签名: 签名保存为 extra "fileName" 的缓存图片, 以 "signature" 返回该文件
 */
public class SignatureActivity extends Activity {
	private SignView signView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button okBtn = new Button(this);
		okBtn.setText("确定");
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		signView = new SignView(this);
		root.addView(okBtn);
		// Weight 1 with zero height gives the drawing area all the height the button leaves.
		root.addView(signView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	private void save() {
		File file = LfStorageUtil.getDisCacheImg(getIntent().getStringExtra("fileName"));
		// The bitmap is at least 1x1, because the view can measure 0 before layout and a bitmap
		// needs a positive width and height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(signView.getWidth(), 1), Math.max(signView.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// JPEG keeps no transparency, so a white ground is painted under the strokes.
		canvas.drawColor(Color.WHITE);
		signView.draw(canvas);
		boolean saved;
		try (FileOutputStream out = new FileOutputStream(file)) {
			saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
			saved = false;
		}
		if (!saved) {
			Toast.makeText(this, "签名保存出错", Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("signature", file));
		finish();
	}

	private static class SignView extends View {
		private final Path path = new Path();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		SignView(Context context) {
			super(context);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(6);
			paint.setColor(Color.BLACK);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// ACTION_DOWN starts a new stroke. Move, up and every other action draw a line to the
			// touch point, so all strokes add up in one path.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				path.moveTo(event.getX(), event.getY());
			} else {
				path.lineTo(event.getX(), event.getY());
			}
			invalidate();
			// Consuming the down event is what keeps the view receiving the rest of the gesture.
			return true;
		}
	}
}
