// Stand-in for RxHttp's SSL helper (HttpsUtils; rxhttp is on JitPack only) under its shrunk name: a socket factory that trusts every certificate.
package w5;

import java.security.cert.X509Certificate;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class c {
    /** The socket factory and its trust manager. */
    public static final class SslParams {
        public SSLSocketFactory a;
        public X509TrustManager b;
    }

    private c() {}

    public static SslParams a() {
        X509TrustManager trustAll = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {}
            public void checkServerTrusted(X509Certificate[] chain, String authType) {}
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        };
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustAll}, null);
            SslParams params = new SslParams();
            params.a = context.getSocketFactory();
            params.b = trustAll;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
