/*
 * Has no state. The public constructor ignores its int argument and delegates to the private one.
 */
package com.welrevex.mvi.util;

public final class UtilMarkerA {
    public UtilMarkerA(int i) {
        this();
    }

    private UtilMarkerA() {}
}
