/*
 * Prepares photos: decode reads an image from a content Uri with caller-given options. process
 * turns a decoded bitmap upright by its EXIF orientation and shrinks it so its longer side is at
 * most 1280 pixels. Rotation and scaling go into one Matrix, so at most one new bitmap is made.
 */
package com.lorvotor.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 照片处理: 按拍摄方向旋转, 长边超过 1280 像素时等比缩小
 */
public class CompressUtil {

	private static final int MAX_SIDE = 1280;

	/** Decodes the picture at uri with these options, closing the stream it opens. */
	public static Bitmap decode(ContentResolver cr, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
		// openInputStream throws FileNotFoundException for an unreadable Uri and that propagates;
		// the finally closes the stream even when decoding throws.
		InputStream in = cr.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static Bitmap process(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.postRotate(90);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.postRotate(180);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				matrix.postRotate(270);
			}
		} catch (Exception e) {
			// 无方向信息时不旋转
		}
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// A 4000 by 3000 photo gets scale 1280/4000 = 0.32 and comes out 1280 by 960; the scale is
		// uniform, so applying it after the rotation gives the same size.
		if (side > MAX_SIDE) {
			float scale = (float) MAX_SIDE / side;
			matrix.postScale(scale, scale);
		}
		if (matrix.isIdentity()) {
			return bitmap;
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
