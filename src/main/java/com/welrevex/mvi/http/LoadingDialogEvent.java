/*
 * Abstract base for the show and dismiss events; the int constructor argument is ignored.
 */
package com.welrevex.mvi.http;

/**
 * 加载对话框显示状态事件的抽象类
 * 提供加载对话框显示/隐藏事件的基类
 */
public abstract class LoadingDialogEvent {
    public LoadingDialogEvent(int i) {
        this();
    }

    private LoadingDialogEvent() {}
}
