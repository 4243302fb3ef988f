/*
 * Singleton UiState for the loading page status; equals matches any PageStatusLoading and hashCode
 * is a fixed constant, keeping both consistent.
 */
package com.welrevex.mvi.http;

/**
 * 加载中状态
 */
public final class PageStatusLoading extends UiState {
    public static final PageStatusLoading INSTANCE = new PageStatusLoading();

    /**
     * Private, leaving INSTANCE as the one shared value.
     */
    private PageStatusLoading() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageStatusLoading)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1095756162;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
