/*
 * Exposes a non-null CoroutineContext; JobScope extends this interface and re-declares the same
 * method.
 */
package coroutines.job;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public interface CoroutineContextHolder {
    @NotNull
    CoroutineContext getContext();
}
