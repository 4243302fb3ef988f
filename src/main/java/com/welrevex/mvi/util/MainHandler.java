/*
 * Provides one Handler bound to the main Looper, created when the class loads. Any thread can post
 * work through it to run on the Android UI thread.
 */
package com.welrevex.mvi.util;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

public final class MainHandler {
    public static final Handler handler;
    public static final MainHandler instance;

    @NotNull
    public final Handler getHandler() {
        return handler;
    }

    private MainHandler() {
    }

    static {
        instance = new MainHandler();
        handler = new Handler(Looper.getMainLooper());
    }
}
