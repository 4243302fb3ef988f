/*
 * Runs a stored Runnable 300 ms after a dialog is shown, posting it through AppUtils.postDelayed
 * keyed on that dialog. A null dialog skips both the unregistering and the post.
 */
package com.welrevex.mvi.ui.dialog;

import app.crypto.AppUtils;

import java.util.List;

public final class RunnableShowCallback implements ShowCallback {

    public final Runnable runnable;

    public RunnableShowCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // com.welrevex.mvi.ui.dialog.ShowCallback
    public final void onShow(BaseDialog dialog) {
        List list;
        Runnable runnable = this.runnable;
        // one-shot: unregister before running
        if (dialog != null && (list = dialog.showCallbacks) != null) {
            list.remove(this);
        }
        if (dialog != null) {
            AppUtils.postDelayed(dialog, runnable, 300L);
        }
    }
}
