/*
 * Its public constructor ignores the int argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.activity.aid;

public final class DisHelperB {
    public DisHelperB(int i) {
        this();
    }

    private DisHelperB() {}
}
