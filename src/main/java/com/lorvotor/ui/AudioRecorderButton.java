/*
 * Press-and-hold button that records microphone audio as AMR-NB into a cache file named by the
 * press time. A touch down starts the MediaRecorder, and moving above the button's top edge
 * switches the prompt to cancel. Lifting the finger stops the recorder and either hands the length
 * and path to the callback or deletes the file. The recorder, file and start time are shared
 * between the two steps, and a null recorder means no recording is running.
 */
package com.lorvotor.ui;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.lorvotor.util.LfStorageUtil;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话: 按下开始录音 (AMR), 松开结束并回调时长与文件; 上滑松开或太短则取消
 */
public class AudioRecorderButton extends Button {

	public interface AudioFinishRecorderCallBack {
		void onFinish(float seconds, String filePath);
	}

	private AudioFinishRecorderCallBack callBack;
	private MediaRecorder recorder;
	private File file;
	private long start;

	public AudioRecorderButton(Context context) {
		this(context, null);
	}

	public AudioRecorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("按住 说话");
	}

	public void setFinishRecorderCallBack(AudioFinishRecorderCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startRecord();
				break;
			case MotionEvent.ACTION_MOVE:
				setText(event.getY() < 0 ? "松开手指 取消发送" : "松开 结束");
				break;
			case MotionEvent.ACTION_UP:
				stopRecord(event.getY() >= 0);
				break;
			case MotionEvent.ACTION_CANCEL:
				stopRecord(false);
				break;
		}
		// Returning true claims the whole gesture, so MOVE and UP events keep arriving after DOWN.
		return true;
	}

	private void startRecord() {
		file = LfStorageUtil.getVoiceCache(System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			start = System.currentTimeMillis();
			setText("松开 结束");
		} catch (IOException | RuntimeException e) {
			recorder.release();
			recorder = null;
		}
	}

	private void stopRecord(boolean send) {
		setText("按住 说话");
		if (recorder == null) {
			return;
		}
		// Length is taken before stop(): a 0.8 s press gives 0.8 and is discarded below, while 1.0
		// s or more is sent.
		float seconds = (System.currentTimeMillis() - start) / 1000f;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when too little audio was captured; that take is then handled like a
			// cancel and its file deleted.
			send = false;
		}
		recorder.release();
		recorder = null;
		if (send && seconds >= 1 && callBack != null) {
			callBack.onFinish(seconds, file.getAbsolutePath());
		} else if (file != null) {
			file.delete();
		}
	}
}
