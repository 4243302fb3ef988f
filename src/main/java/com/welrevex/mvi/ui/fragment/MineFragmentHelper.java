/*
 * Holds no state; the int constructor ignores its argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.fragment;

public final class MineFragmentHelper {

    public MineFragmentHelper(int i) {
        this();
    }

    private MineFragmentHelper() {
    }
}
