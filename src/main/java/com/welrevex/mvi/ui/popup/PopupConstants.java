/*
 * Holds no constants or state; the int constructor ignores its argument and delegates privately.
 */
package com.welrevex.mvi.ui.popup;

public final class PopupConstants {
    public PopupConstants(int i) {
        this();
    }

    private PopupConstants() {
    }
}
