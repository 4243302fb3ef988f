/*
 * Single-method callback that receives the BaseDialog on show.
 */
package com.welrevex.mvi.ui.dialog;

public interface ShowCallback {
    void onShow(BaseDialog dialog);
}
