/*
 * On click, shows a toast saying the app is already the latest version. The listener itself
 * performs no version check.
 */
package com.welrevex.mvi.ui.fragment;

import android.view.View;

import com.welrevex.mvi.ext.MviExtKtKt;

public final class LatestVersionClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MineFragment.Companion companion = MineFragment.Companion;
        MviExtKtKt.toastMessage("当前为最新版本");
    }
}
