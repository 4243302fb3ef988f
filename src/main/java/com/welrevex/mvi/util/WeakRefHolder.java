/*
 * Wraps a WeakReference given at construction. The referent can still be garbage-collected while
 * this holder is kept, so getRef().get() may return null.
 */
package com.welrevex.mvi.util;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class WeakRefHolder {
    public final WeakReference ref;

    @NotNull
    public final WeakReference<Object> getRef() {
        return this.ref;
    }

    public WeakRefHolder(WeakReference ref) {
        this.ref = ref;
    }
}
