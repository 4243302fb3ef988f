/*
 * Forwards show, cancel and dismiss events to one listener held only through a SoftReference, so
 * the wrapper does not keep it reachable. Each method reads the reference again and does nothing
 * once it has been cleared.
 */
package com.welrevex.mvi.ui.dialog;

import android.content.DialogInterface;

import java.lang.ref.SoftReference;

public final class SoftDialogListener extends SoftReference implements DialogInterface.OnShowListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public SoftDialogListener(Object listener) { super(listener); }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // The referent is read as an OnShowListener and then cast to OnCancelListener, so the
        // wrapped object must implement both interfaces.
        DialogInterface.OnShowListener onShowListener = (DialogInterface.OnShowListener) get();
        if (onShowListener != null) {
            ((DialogInterface.OnCancelListener) onShowListener).onCancel(dialogInterface);
        }
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // In the same way, the referent must also implement OnDismissListener for this cast to
        // succeed.
        DialogInterface.OnShowListener onShowListener = (DialogInterface.OnShowListener) get();
        if (onShowListener != null) {
            ((DialogInterface.OnDismissListener) onShowListener).onDismiss(dialogInterface);
        }
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        DialogInterface.OnShowListener onShowListener = (DialogInterface.OnShowListener) get();
        if (onShowListener != null) {
            onShowListener.onShow(dialogInterface);
        }
    }
}
