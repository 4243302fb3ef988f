/*
 * Abstract base for page states; the int constructor argument is ignored.
 */
package com.welrevex.mvi.http;

/**
 * 界面状态基类
 */
public abstract class UiState {
    public UiState(int i) {
        this();
    }

    private UiState() {}
}
