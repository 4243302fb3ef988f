// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): picks pictures from the gallery or the camera and hands back their paths.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
	static CoreConfig coreConfig;
	static OnHanlderResultCallback callback;
	static int requestCode;

	public interface OnHanlderResultCallback {
		void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

		void onHanlderFailure(int requestCode, String errorMsg);
	}

	public static void init(CoreConfig config) {
		coreConfig = config;
	}

	/**
	 * The config is ignored, so at most one picture comes back, unlike GalleryFinal, which allows
	 * up to its maximum size.
	 */
	public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
		open(requestCode, callback, PhotoPickActivity.GALLERY, null);
	}

	public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
		open(requestCode, callback, PhotoPickActivity.CAMERA, null);
	}

	/**
	 * No crop or edit screen opens here, as it does in GalleryFinal: the given path is handed
	 * straight back.
	 */
	public static void openCrop(int requestCode, FunctionConfig config, String path, OnHanlderResultCallback callback) {
		open(requestCode, callback, PhotoPickActivity.GIVEN, path);
	}

	public static void openEdit(int requestCode, FunctionConfig config, String path, OnHanlderResultCallback callback) {
		open(requestCode, callback, PhotoPickActivity.GIVEN, path);
	}

	private static void open(int code, OnHanlderResultCallback cb, int mode, String path) {
		if (coreConfig == null) {
			if (cb != null) cb.onHanlderFailure(code, "GalleryFinal not initialised");
			return;
		}
		requestCode = code;
		callback = cb;
		Intent intent = new Intent(coreConfig.context, PhotoPickActivity.class)
				.putExtra(PhotoPickActivity.MODE, mode).putExtra(PhotoPickActivity.PATH, path)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		coreConfig.context.startActivity(intent);
	}
}
