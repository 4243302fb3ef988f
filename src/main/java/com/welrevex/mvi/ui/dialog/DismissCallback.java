/*
 * Single-method callback that receives the BaseDialog on dismiss.
 */
package com.welrevex.mvi.ui.dialog;

public interface DismissCallback {
    void onDismiss(BaseDialog dialog);
}
