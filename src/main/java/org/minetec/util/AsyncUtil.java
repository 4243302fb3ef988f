/*
 * Runs work off the main thread. doTaskThPool hands the task's doAsync to the shared ThreadPool
 * executor, then posts the result to a main-looper Handler so doOnMain gets it on the UI thread.
 * If doAsync throws, nothing is posted and doOnMain never runs.
 */
package org.minetec.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在线程池中执行任务, 结果回到主线程
 */
public class AsyncUtil {

	private static final AsyncUtil instance = new AsyncUtil();

	/**
	 * Bound to the main looper, so posted callbacks run on the UI thread whichever thread called
	 * doTaskThPool.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface AsyncTask<T> {
		T doAsync();

		void doOnMain(T t);
	}

	public static AsyncUtil getInstance() {
		return instance;
	}

	public <T> void doTaskThPool(final AsyncTask<T> task) {
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final T result = task.doAsync();
				handler.post(new Runnable() {
					@Override
					public void run() {
						task.doOnMain(result);
					}
				});
			}
		});
	}
}
