/*
 * Singleton event telling the UI to hide its loading dialog; equals accepts any
 * DismissLoadingDialog and hashCode returns a fixed constant, so the two stay consistent.
 */
package com.welrevex.mvi.http;

/**
 * 隐藏加载对话框事件
 * 用于通知UI层隐藏加载中状态
 */
public final class DismissLoadingDialog extends LoadingDialogEvent {
    public static final DismissLoadingDialog INSTANCE = new DismissLoadingDialog();

    /**
     * Private, so INSTANCE is the only instance this code creates.
     */
    private DismissLoadingDialog() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DismissLoadingDialog)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -155155026;
    }

    @Override
    public final String toString() {
        return "DismissLoadingDialog";
    }
}
