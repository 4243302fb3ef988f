/*
 * Adapts a softly held DialogInterface.OnShowListener to ShowCallback and passes the BaseDialog on
 * as the DialogInterface. After the reference is cleared, show calls are ignored.
 */
package com.welrevex.mvi.ui.dialog;

import android.content.DialogInterface;

import java.lang.ref.SoftReference;

public final class SoftShowCallback extends SoftReference implements ShowCallback {
    public SoftShowCallback(Object listener) { super(listener); }

    @Override // com.welrevex.mvi.ui.dialog.ShowCallback
    public final void onShow(BaseDialog dialog) {
        DialogInterface.OnShowListener onShowListener = (DialogInterface.OnShowListener) get();
        if (onShowListener != null) {
            onShowListener.onShow(dialog);
        }
    }
}
