// Stand-in for RxHttp's request params (Param, with its GET and form-post factories Param.get and Param.postForm; rxhttp is on JitPack only): method, url, fields, files, headers.
package rxhttp.wrapper.param;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class Param {
    /** The HTTP method of a request. */
    public enum Method {
        /**
         * Only GET and POST exist in this stub, while RxHttp's Method also has HEAD, PUT, PATCH
         * and DELETE.
         */
        GET, POST;

        public boolean isGet() { return this == GET; }

        public boolean isPost() { return this == POST; }
    }

    private final Method method;
    private final String url;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private rxhttp.wrapper.callback.IConverter converter;

    public Param(Method method, String url) {
        this.method = method;
        this.url = url;
    }

    public static Param get(String url) {
        return new Param(Method.GET, url);
    }

    public static Param postForm(String url) {
        return new Param(Method.POST, url);
    }

    public Method getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Param add(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    /** Adds every field of the map. */
    public Param addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) fields.put(e.getKey(), e.getValue());
        return this;
    }

    public Param addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    /** The header builder. */
    public Headers.Builder getHeadersBuilder() {
        return headers;
    }

    public Param setConverter(rxhttp.wrapper.callback.IConverter converter) {
        this.converter = converter;
        return this;
    }

    public rxhttp.wrapper.callback.IConverter getConverter() {
        return converter;
    }

    public OkHttpClient getOkHttpClient() {
        return rxhttp.RxHttpPlugins.getOkHttpClient();
    }

    /** Builds the OkHttp request; the global hook runs first. */
    public Request buildRequest() {
        if (rxhttp.RxHttpPlugins.plugins.onParamAssembly != null) rxhttp.RxHttpPlugins.plugins.onParamAssembly.invoke(this);
        String full = url.startsWith("http") ? url : app.config.AppConfig.INSTANCE.getBaseUrl() + url.replaceFirst("^/", "");
        Request.Builder builder = new Request.Builder().headers(headers.build());
        if (method == Method.GET) {
            HttpUrl.Builder u = HttpUrl.get(full.endsWith("?") ? full.substring(0, full.length() - 1) : full).newBuilder();
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            return builder.url(u.build()).get().build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = multi.build();
        }
        return builder.url(full.endsWith("?") ? full.substring(0, full.length() - 1) : full).post(body).build();
    }
}
