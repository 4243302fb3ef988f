// Stand-in for RxHttp's cookie store (CookieStore; rxhttp is on JitPack only): keeps the server's cookies per host.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class CookieStore implements CookieJar {
    /**
     * Never read in this stub: cookies stay in memory only, unlike RxHttp's store, which also
     * writes them to this directory.
     */
    private final File directory;
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public CookieStore(File directory) {
        this.directory = directory;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> host = cookies.computeIfAbsent(url.host(), k -> new LinkedHashMap<>());
        for (Cookie c : list) host.put(c.name(), c);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        Map<String, Cookie> host = cookies.get(url.host());
        if (host == null) return out;
        long now = System.currentTimeMillis();
        for (Cookie c : host.values()) {
            if (c.expiresAt() >= now && c.matches(url)) out.add(c);
        }
        return out;
    }

    public synchronized void removeAllCookie() {
        cookies.clear();
    }
}
