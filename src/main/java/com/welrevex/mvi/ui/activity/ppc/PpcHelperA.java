/*
 * Its public constructor ignores the int argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.activity.ppc;

public final class PpcHelperA {
    public PpcHelperA(int i) {
        this();
    }

    private PpcHelperA() {}
}
