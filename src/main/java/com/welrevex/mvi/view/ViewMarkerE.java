/*
 * Has no state. The public constructor ignores its int argument and delegates to the private one.
 */
package com.welrevex.mvi.view;

public final class ViewMarkerE {
    public ViewMarkerE(int i) {
        this();
    }

    private ViewMarkerE() {}
}
