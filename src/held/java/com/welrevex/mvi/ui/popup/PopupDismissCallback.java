/*
 * Single-method callback that receives the AppPopupWindow on dismiss.
 */
package com.welrevex.mvi.ui.popup;

public interface PopupDismissCallback {
    void onDismiss(AppPopupWindow popup);
}
