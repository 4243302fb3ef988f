/*
 * Creates one instance when the class loads and exposes it as INSTANCE.
 */
package com.welrevex.mvi.util;

public final class SingletonF {
    public static final SingletonF INSTANCE;

    private SingletonF() {}

    static {
        INSTANCE = new SingletonF();
    }
}
