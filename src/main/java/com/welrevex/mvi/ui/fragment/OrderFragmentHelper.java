/*
 * Holds no state; its int constructor ignores the argument and delegates privately.
 */
package com.welrevex.mvi.ui.fragment;

public final class OrderFragmentHelper {

    public OrderFragmentHelper(int i) {
        this();
    }

    private OrderFragmentHelper() {
    }
}
