/*
 * Its public constructor ignores the int argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.activity;

public final class ActivityHelper {
    public ActivityHelper(int i) {
        this();
    }

    private ActivityHelper() {}
}
