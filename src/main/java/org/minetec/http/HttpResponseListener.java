package org.minetec.http;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 网络请求回调: onSuccess 在请求线程中把响应转换为结果, 其余回调在主线程
 */
public abstract class HttpResponseListener<T> {

	/**
	 * 在请求线程中读取响应 (状态码为 2xx 时)
	 */
	public abstract T onSuccess(Response response) throws IOException;

	/**
	 * 主线程: 转换后的结果
	 */
	public abstract void onPostSuccess(T result);

	/**
	 * 主线程: 连接或读取出错
	 */
	public void onPostError(Request request, IOException e) {
	}

	/**
	 * 主线程: 服务器返回非 2xx 状态码
	 */
	public void onPostFailure(Request request, int statusCode) {
	}
}
