/*
 * Holds no state; the int constructor ignores its argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.fragment;

public final class ListFragmentHelper {

    public ListFragmentHelper(int i) {
        this();
    }

    private ListFragmentHelper() {
    }
}
