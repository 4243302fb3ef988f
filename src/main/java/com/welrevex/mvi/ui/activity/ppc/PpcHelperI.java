/*
 * Its public constructor ignores the int argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.activity.ppc;

public final class PpcHelperI {
    public PpcHelperI(int i) {
        this();
    }

    private PpcHelperI() {}
}
