package com.welrevex.mvi.http;

/**
 * 读写 TokenInterceptor 中保存的时间戳
 */
public final class ServerTimeAccessor {
    /**
     * The int argument is ignored; this only delegates to the private constructor.
     */
    public ServerTimeAccessor(int i) {
        this();
    }

    /**
     * 获取保存的时间戳
     * @return 时间戳
     */
    public final long getServerTime() {
        return TokenInterceptor.lastRefreshTime;
    }

    /**
     * 设置保存的时间戳
     * @param value 时间戳
     */
    public final void setServerTime(long value) {
        // The write is shared by all callers, because the field is static rather than per
        // instance.
        TokenInterceptor.lastRefreshTime = value;
    }

    private ServerTimeAccessor() {}
}
