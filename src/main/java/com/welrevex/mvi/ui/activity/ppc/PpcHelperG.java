/*
 * Its public constructor ignores the int argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.activity.ppc;

public final class PpcHelperG {
    public PpcHelperG(int i) {
        this();
    }

    private PpcHelperG() {}
}
