/*
 * Consumes no key: returning false leaves every key, Back included, to the dialog's own handling.
 */
package com.welrevex.mvi.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PassThroughKeyListener implements DialogInterface.OnKeyListener {
    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
