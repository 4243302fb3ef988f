/*
 * Hostname check that passes each hostname and session to the HttpsURLConnection default verifier
 * and returns its boolean answer unchanged.
 */
package com.welrevex.mvi.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名验证器
 * 使用平台默认的SSL主机名验证
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        HttpClientManager manager = HttpClientManager.INSTANCE;
        // 交由平台默认验证器校验主机名
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
