/*
 * Holds no state; the int constructor ignores its argument and calls the private one.
 */
package com.welrevex.mvi.ui.fragment;

public final class PageFragmentHelper {

    public PageFragmentHelper(int i) {
        this();
    }

    private PageFragmentHelper() {
    }
}
