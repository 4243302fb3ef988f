/*
 * Wraps a response body so reads go through a counting source that posts running totals to the
 * main thread; type and length pass straight through.
 */
package org.minetec.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 读取响应体时把进度报给 ProgressListener
 */
public class ProgressResponseBody extends ResponseBody {
	private final ResponseBody body;
	private final ProgressListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BufferedSource source;

	public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
		this.body = body;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return body.contentType();
	}

	@Override
	public long contentLength() throws IOException {
		return body.contentLength();
	}

	@Override
	public BufferedSource source() throws IOException {
		// Wrapped once, so repeated source calls share one counter.
		if (source == null) {
			final long length = body.contentLength();
			source = Okio.buffer(new ForwardingSource(body.source()) {
				long total = 0;

				@Override
				public long read(Buffer sink, long byteCount) throws IOException {
					final long read = super.read(sink, byteCount);
					// The end-of-stream -1 is not added to the total.
					total += read != -1 ? read : 0;
					final long now = total;
					if (listener != null) {
						// One message per read; done is true only for the read that returns -1,
						// and length is -1 when the body's length is unknown.
						handler.post(new Runnable() {
							@Override
							public void run() {
								listener.postUpdate(now, length, read == -1);
							}
						});
					}
					return read;
				}
			});
		}
		return source;
	}
}
