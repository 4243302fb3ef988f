/*
 * Singleton event telling the UI to show its loading dialog; equals accepts any ShowLoadingDialog
 * and hashCode returns a fixed constant, so both stay consistent.
 */
package com.welrevex.mvi.http;

/**
 * 展示加载对话框事件
 * 用于通知UI层展示加载中状态
 */
public final class ShowLoadingDialog extends LoadingDialogEvent {
    public static final ShowLoadingDialog INSTANCE = new ShowLoadingDialog();

    /**
     * Private, so INSTANCE is the only instance this code creates.
     */
    private ShowLoadingDialog() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShowLoadingDialog)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1139396531;
    }

    @Override
    public final String toString() {
        return "ShowLoadingDialog";
    }
}
