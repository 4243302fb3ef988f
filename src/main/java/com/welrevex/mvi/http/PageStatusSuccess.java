/*
 * Singleton UiState for a success status with no payload; equals matches any PageStatusSuccess and
 * hashCode is a fixed constant, keeping both consistent.
 */
package com.welrevex.mvi.http;

/**
 * 成功状态（不携带数据）
 */
public final class PageStatusSuccess extends UiState {
    public static final PageStatusSuccess INSTANCE = new PageStatusSuccess();

    /**
     * Private, leaving INSTANCE as the one shared value.
     */
    private PageStatusSuccess() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageStatusSuccess)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1108064183;
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
