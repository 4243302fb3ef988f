/*
 * Holds no state; the int constructor ignores its argument and calls the private one.
 */
package com.welrevex.mvi.ui.fragment;

public final class DetailFragmentHelper {

    public DetailFragmentHelper(int i) {
        this();
    }

    private DetailFragmentHelper() {
    }
}
