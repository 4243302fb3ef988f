/*
 * Adapts a softly held DialogInterface.OnDismissListener to DismissCallback and passes the
 * BaseDialog on as the DialogInterface. After the reference is cleared, dismiss calls are ignored.
 */
package com.welrevex.mvi.ui.dialog;

import android.content.DialogInterface;

import java.lang.ref.SoftReference;

public final class SoftDismissListener extends SoftReference implements DismissCallback {
    public SoftDismissListener(Object listener) { super(listener); }

    @Override // com.welrevex.mvi.ui.dialog.DismissCallback
    public final void onDismiss(BaseDialog dialog) {
        DialogInterface.OnDismissListener onDismissListener = (DialogInterface.OnDismissListener) get();
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
