/*
 * Holds no state; the int constructor ignores its argument and delegates to the private one.
 */
package com.welrevex.mvi.ui.dialog;

public final class DialogHelper {

    public DialogHelper(int i) {
        this();
    }

    private DialogHelper() {
    }
}
