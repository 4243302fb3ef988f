/*
 * ProgressResponseBody calls it once per read of the response body.
 */
package org.minetec.http;

/**
 * 下载进度: 已读字节、总长度、是否读完 (在主线程回调)
 */
public interface ProgressListener {
	void postUpdate(long bytesRead, long contentLength, boolean done);
}
