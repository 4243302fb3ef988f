/*
 * Reads the base URL from AppConfig.INSTANCE once, during class initialization, and exposes it as
 * the constant configValue.
 */
package com.welrevex.mvi.http;

import app.config.AppConfig;

/**
 * 服务器配置类
 * 提供服务器相关的配置信息
 */
public final class ServerConfig {
    // 基础服务器URL
    public static final String configValue;

    static {
        new ServerConfig();
        AppConfig config = AppConfig.INSTANCE;
        configValue = config.getBaseUrl();
        config.getFileServerUrl();
    }

    private ServerConfig() {}
}
