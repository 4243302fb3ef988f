/*
 * Dims a popup's background while it shows and restores it on dismiss. onShow applies the stored
 * alpha through setBackgroundAlpha, and onDismiss resets it to 1.0. Call setAlpha before the popup
 * shows, since the field stays 0.0 until set. A null popup is ignored.
 */
package com.welrevex.mvi.ui.popup;

public final class PopupAlphaController implements PopupShowCallback, PopupDismissCallback {

    public float alpha;

    @Override // com.welrevex.mvi.ui.popup.PopupShowCallback
    public final void onShow(AppPopupWindow popup) {
        if (popup != null) {
            float alpha = this.alpha;
            int flags = AppPopupWindow.FLAGS;
            popup.setBackgroundAlpha(alpha);
        }
    }

    @Override // com.welrevex.mvi.ui.popup.PopupDismissCallback
    public final void onDismiss(AppPopupWindow popup) {
        if (popup != null) {
            int flags = AppPopupWindow.FLAGS;
            popup.setBackgroundAlpha(1.0f);
        }
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
