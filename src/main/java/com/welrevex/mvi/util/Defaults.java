/*
 * Holds one public integer constant, set to zero when the class loads.
 */
package com.welrevex.mvi.util;

public final class Defaults {
    public static final int DEFAULT_VALUE;

    private Defaults() {}

    static {
        DEFAULT_VALUE = 0;
        new Defaults();
    }
}
