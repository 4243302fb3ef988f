/*
 * Holds no state; the int constructor ignores its argument and delegates privately.
 */
package com.welrevex.mvi.ui.fragment;

public final class FragmentHelperB {

    public FragmentHelperB(int i) {
        this();
    }

    private FragmentHelperB() {
    }
}
