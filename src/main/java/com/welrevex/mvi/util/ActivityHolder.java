/*
 * Holds one Activity in a public static field that any code may read or overwrite.
 */
package com.welrevex.mvi.util;

import android.app.Activity;

public final class ActivityHolder {
    public static Activity activity;
    public static final ActivityHolder instance;

    private ActivityHolder() {
    }

    static {
        instance = new ActivityHolder();
    }
}
