/*
 * Creates one instance when the class loads and exposes it as INSTANCE.
 */
package com.welrevex.mvi.util;

public final class SingletonE {
    public static final SingletonE INSTANCE;

    private SingletonE() {}

    static {
        INSTANCE = new SingletonE();
    }
}
