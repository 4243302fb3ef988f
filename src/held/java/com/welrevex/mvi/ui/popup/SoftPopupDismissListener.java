/*
 * Forwards a popup dismiss to a PopupWindow.OnDismissListener held only through a SoftReference,
 * so this wrapper does not keep it reachable. Once the reference is cleared, dismiss calls do
 * nothing, and the popup itself is not passed on.
 */
package com.welrevex.mvi.ui.popup;

import android.widget.PopupWindow;

import java.lang.ref.SoftReference;

public final class SoftPopupDismissListener extends SoftReference implements PopupDismissCallback {
    public SoftPopupDismissListener(Object obj) { super(obj); }

    @Override // com.welrevex.mvi.ui.popup.PopupDismissCallback
    public final void onDismiss(AppPopupWindow popup) {
        PopupWindow.OnDismissListener onDismissListener = (PopupWindow.OnDismissListener) get();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
