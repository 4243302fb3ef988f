/*
 * Combines CoroutineContextHolder with v1_2 and re-declares getContext as returning a non-null
 * CoroutineContext.
 */
package coroutines.job;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.v1_2;

import org.jetbrains.annotations.NotNull;

public interface JobScope extends CoroutineContextHolder, v1_2 {
    @Override
    @NotNull
    CoroutineContext getContext();
}
