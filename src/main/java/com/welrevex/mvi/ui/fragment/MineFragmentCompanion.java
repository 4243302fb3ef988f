/*
 * Holds no state; its int constructor ignores the argument and calls the private one.
 */
package com.welrevex.mvi.ui.fragment;

public final class MineFragmentCompanion {
    public MineFragmentCompanion(int i) {
        this();
    }

    private MineFragmentCompanion() {
    }
}
