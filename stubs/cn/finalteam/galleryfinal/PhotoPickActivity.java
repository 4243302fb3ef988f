// Stand-in for GalleryFinal's picker screen (cn.finalteam.galleryfinal): asks Android's gallery or camera for a picture and hands its path to the callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickActivity extends Activity {
	static final String MODE = "mode", PATH = "path";
	static final int GALLERY = 0, CAMERA = 1, GIVEN = 2;
	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int mode = getIntent().getIntExtra(MODE, GALLERY);
		if (mode == GIVEN) {
			deliver(getIntent().getStringExtra(PATH));
		} else if (mode == CAMERA) {
			cameraFile = new File(getExternalCacheDir(), "gf_" + System.currentTimeMillis() + ".jpg");
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), CAMERA);
		} else {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
		}
	}

	@Override
	protected void onActivityResult(int code, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			fail("cancelled");
		} else if (code == CAMERA) {
			deliver(cameraFile.getAbsolutePath());
		} else {
			deliver(pathOf(data == null ? null : data.getData()));
		}
	}

	private String pathOf(Uri uri) {
		if (uri == null) return null;
		if ("file".equals(uri.getScheme())) return uri.getPath();
		Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) return uri.getPath();
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private void deliver(String path) {
		if (path == null) {
			fail("no picture");
			return;
		}
		PhotoInfo info = new PhotoInfo();
		info.setPhotoPath(path);
		// The list always holds one picture, even for a multi-select pick, unlike GalleryFinal,
		// which returns every chosen one.
		List<PhotoInfo> list = new ArrayList<>();
		list.add(info);
		if (GalleryFinal.callback != null) GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, list);
		finish();
	}

	private void fail(String msg) {
		if (GalleryFinal.callback != null) GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, msg);
		finish();
	}
}
