/*
 * Downloads one fixed document over HTTP on the calling thread and reports read progress to a
 * callback from the caller. run builds a GET request and registers a network interceptor on a
 * clone of the client, made for each call. The interceptor swaps each response body for a
 * ProgressResponseBody tied to the callback. run then reads the whole body so the wrapper sees
 * every byte. Non-success status codes surface as IOException, and the body is closed whether
 * reading succeeds or throws.
 */
package com.lorvotor.util;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.minetec.http.ProgressCallback;
import org.minetec.http.ProgressResponseBody;

public final class Progress {
    private final OkHttpClient client = new OkHttpClient();
    private String uri = "http://203.0.113.10:1631/Resource/Manages/FileDown/%E5%85%B3%E4%BA%8E%E5%91%BD%E5%90%8D2014%E5%B9%B4%E5%BA%A6%E2%80%9C%E9%87%8F%E6%9C%8D%E2%80%9D%E7%A4%BA%E8%8C%83%E5%8D%95%E4%BD%8D%E7%9A%84%E5%86%B3%E5%AE%9A%E5%B7%9D%E6%AE%8B%E5%8A%9E%EF%BC%882015%EF%BC%8966%E5%8F%B7.doc";

    public void run(final ProgressCallback callback) throws Exception {
        Request request = buildGetRequest(uri);

        OkHttpClient cloneClient = client.clone();
        // The interceptor captures this call's callback, so it is registered on the clone rather
        // than on the field client that later runs reuse.
        cloneClient.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), callback))
                        .build();
            }
        });
        // execute blocks until the response headers arrive, so run must not be called on a thread
        // that cannot block.
        Response response = cloneClient.newCall(request).execute();
        try {
            if (!response.isSuccessful())
                throw new IOException("Unexpected code " + response);
            // Reading the body to its end drives the progress callback.
            response.body().bytes();
        } finally {
            response.body().close();
        }
    }

    private Request buildGetRequest(String url) {
        Request.Builder builder = new Request.Builder();
        return builder.url(url).build();
    }


}
