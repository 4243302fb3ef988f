/*
 * Downscales an image file to fit within maxWidth x maxHeight, keeping its aspect ratio, and
 * writes it as JPEG at quality 90. It returns false if the source can't be decoded or writing
 * fails.
 */
package org.minetec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放: 按比例缩到不超过 maxWidth x maxHeight, 存为 JPEG
 */
public class ImageUtil {

	public static boolean scaleBitmap(String srcPath, int maxWidth, int maxHeight, String destPath) {
		Bitmap src = BitmapFactory.decodeFile(srcPath);
		if (src == null) return false;
		// The outer min with 1 prevents enlarging. For example, 2000x1000 into 800x800 gives
		// min(0.4, 0.8) = 0.4, so the output is 800x400, and a 400x300 source stays the same size.
		float scale = Math.min(1f, Math.min((float) maxWidth / src.getWidth(), (float) maxHeight / src.getHeight()));
		// max(1, ...) keeps each side at least one pixel for very thin sources.
		Bitmap out = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
				Math.max(1, Math.round(src.getHeight() * scale)), true);
		try {
			FileOutputStream fos = new FileOutputStream(destPath);
			try {
				return out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			} finally {
				// The stream is closed even when compress throws. A close failure is caught below
				// and turns into false.
				fos.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
