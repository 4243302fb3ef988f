/*
 * Single-method callback that receives the AppPopupWindow on show.
 */
package com.welrevex.mvi.ui.popup;

public interface PopupShowCallback {
    void onShow(AppPopupWindow popup);
}
