/*
 * Its public constructor ignores the int argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.activity.aid;

public final class DisHelperS {
    public DisHelperS(int i) {
        this();
    }

    private DisHelperS() {}
}
