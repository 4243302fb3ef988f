package com.lorvotor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lorvotor.manager.AppConfig;
import com.lorvotor.model.GetData;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.minetec.http.HttpResponseListener;
import org.minetec.http.ProgressListener;
import org.minetec.http.ProgressResponseBody;
import org.minetec.util.JsonUtil;

/**
 * 向服务器 Mobile/Ashx/MobiSource.ashx 提交表单 (param 为操作名), 会话 cookie 在请求间保持
 */
public class HttpUtil {

	public static final String URI_MOBI_SOURCE = AppConfig.URI_BASE + "Mobile/Ashx/MobiSource.ashx";

	private static final HttpUtil instance = new HttpUtil();

	private final OkHttpClient client = new OkHttpClient();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private HttpUtil() {
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
		client.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
	}

	public static HttpUtil getInstance() {
		return instance;
	}

	/**
	 * 结果为服务器统一返回 GetData; 出错与失败时提示
	 */
	public static class ResponseListener extends HttpResponseListener<GetData> {

		protected Context context;

		public ResponseListener(Context context) {
			this.context = context;
		}

		@Override
		public GetData onSuccess(Response response) throws IOException {
			return JsonUtil.jsonToObj(response.body().string(), GetData.class);
		}

		@Override
		public void onPostSuccess(GetData getData) {
		}

		@Override
		public void onPostError(Request request, IOException e) {
			Toast.makeText(context, "网络连接出错，请检查网络", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPostFailure(Request request, int statusCode) {
			Toast.makeText(context, "服务器出错：" + statusCode, Toast.LENGTH_SHORT).show();
		}
	}

	public <T> void doPostAsyncRefresh(Map<String, String> args, HttpResponseListener<T> listener) {
		doPostAsyncRefresh(args, null, listener);
	}

	/**
	 * 提交表单; fileMap 不为空时以 multipart 上传文件 (键为文件名)
	 */
	public <T> void doPostAsyncRefresh(Map<String, String> args, Map<String, File> fileMap, HttpResponseListener<T> listener) {
		RequestBody body;
		if (fileMap == null || fileMap.isEmpty()) {
			FormEncodingBuilder form = new FormEncodingBuilder();
			for (Map.Entry<String, String> entry : args.entrySet()) {
				if (entry.getValue() != null) {
					form.add(entry.getKey(), entry.getValue());
				}
			}
			body = form.build();
		} else {
			MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
			for (Map.Entry<String, String> entry : args.entrySet()) {
				if (entry.getValue() != null) {
					multipart.addFormDataPart(entry.getKey(), entry.getValue());
				}
			}
			for (Map.Entry<String, File> entry : fileMap.entrySet()) {
				multipart.addFormDataPart(entry.getKey(), entry.getKey(),
						RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
			}
			body = multipart.build();
		}
		enqueue(new Request.Builder().url(URI_MOBI_SOURCE).post(body).build(), null, listener);
	}

	/**
	 * 同步提交表单 (在后台线程调用)
	 */
	public Response doPost(Map<String, String> args) throws IOException {
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (Map.Entry<String, String> entry : args.entrySet()) {
			if (entry.getValue() != null) {
				form.add(entry.getKey(), entry.getValue());
			}
		}
		return client.newCall(new Request.Builder().url(URI_MOBI_SOURCE).post(form.build()).build()).execute();
	}

	/**
	 * 下载 (GET uri); progress 不为空时报告读取进度
	 */
	public <T> void doAsyncGetLoadRefresh(String uri, ProgressListener progress, HttpResponseListener<T> listener) {
		enqueue(new Request.Builder().url(uri).build(), progress, listener);
	}

	private <T> void enqueue(Request request, final ProgressListener progress, final HttpResponseListener<T> listener) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(final Request request, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onPostError(request, e);
						}
					}
				});
			}

			@Override
			public void onResponse(final Response response) {
				if (listener == null) {
					closeQuietly(response);
					return;
				}
				if (!response.isSuccessful()) {
					closeQuietly(response);
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onPostFailure(response.request(), response.code());
						}
					});
					return;
				}
				try {
					final T result = listener.onSuccess(progress == null ? response
							: response.newBuilder().body(new ProgressResponseBody(response.body(), progress)).build());
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onPostSuccess(result);
						}
					});
				} catch (final IOException e) {
					onFailure(response.request(), e);
				}
			}
		});
	}

	private static void closeQuietly(Response response) {
		try {
			response.body().close();
		} catch (IOException ignored) {
		}
	}
}
