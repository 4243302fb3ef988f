/*
 * Turns messages posted to its handler into calls on three overridable hooks, chosen by the what
 * code: start, progress with msg.obj, and result with msg.obj; unknown codes are ignored and the
 * base hooks do nothing.
 */
package com.lorvotor.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

public class AsyncHttp {
	/**
	 * Built with the no-argument Handler constructor, so messages are delivered on the looper of
	 * the thread that creates this object.
	 */
	private Handler handler = new InternalHandler();
	private static final int MESSAGE_POST_PROGRESS = 0x1;
	private static final int MESSAGE_POST_RESULT = 0x2;
	private static final int MESSAGE_POST_START = 0x0;
	@SuppressLint("HandlerLeak")
	private class InternalHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_POST_PROGRESS:
				postProgress(msg.obj);
				break;
			case MESSAGE_POST_RESULT:
				postResult(msg.obj);
				break;
			case MESSAGE_POST_START:
				postStart();
			    break;
			default:
				break;
			}
		}
	}
	/**
	 * 收到开始消息时调用。
	 */
	public void postStart() {
		
	}
	/**
	 * 收到进度消息时调用。
	 */
	public void postProgress(Object object) {
		
	}
	/**
	 * 收到结果消息时调用。
	 */
	public void postResult(Object result) {
		
	}
}
