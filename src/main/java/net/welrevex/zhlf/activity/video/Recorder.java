/*
 * Records a video with the camera app into a new meeting video file and returns it as extra
 * "videoFile", passing the caller's extra "funcModule" back unchanged. A cancelled capture or a
 * missing file ends the screen without a result.
 */
package net.welrevex.zhlf.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorvotor.util.LfStorageUtil;

import java.io.File;

/**
 * 录制视频: 由相机录制到会议视频文件, 结果以 "videoFile" 返回 (extra "funcModule" 随结果返回)
 */
public class Recorder extends Activity {
	private File videoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the camera is already running, so only the saved file is restored;
		// launching it again would start a second capture.
		if (savedInstanceState != null) {
			videoFile = (File) savedInstanceState.getSerializable("videoFile");
			return;
		}
		videoFile = LfStorageUtil.getMeetVideo(System.currentTimeMillis() + ".mp4");
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("videoFile", videoFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && videoFile.exists()) {
			Intent result = new Intent();
			result.putExtra("videoFile", videoFile);
			result.putExtra("funcModule", getIntent().getStringExtra("funcModule"));
			setResult(RESULT_OK, result);
		}
		// If setResult was not called, the caller gets RESULT_CANCELED.
		finish();
	}
}
