/*
 * Describes a node that exposes a cancel handler, a state object, an optional parent handler and a
 * select handler.
 */
package coroutines.job;

import handler.Handler2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JobNode {
    @NotNull
    Handler2 getOnCancel();

    @NotNull
    Object getState();

    @Nullable
    Handler2 getParent();

    @NotNull
    Handler2 getOnSelect();
}
