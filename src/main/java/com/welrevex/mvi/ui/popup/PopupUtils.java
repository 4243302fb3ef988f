/*
 * Holds no state; the int constructor ignores its argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.popup;

public final class PopupUtils {

    public PopupUtils(int i) {
        this();
    }

    private PopupUtils() {
    }
}
