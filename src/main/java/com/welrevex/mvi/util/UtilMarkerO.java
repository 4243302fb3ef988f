/*
 * Has no state. The public constructor ignores its int argument and delegates to the private one.
 */
package com.welrevex.mvi.util;

public final class UtilMarkerO {
    public UtilMarkerO(int i) {
        this();
    }

    private UtilMarkerO() {}
}
