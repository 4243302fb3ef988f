/*
 * Re-declares the four JobNode accessors with the same types and nullability and adds no members;
 * only getParent may return null.
 */
package coroutines.job;

import handler.Handler2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChildNodeHandle extends JobNode {
    @Override
    @NotNull
    Handler2 getOnCancel();

    @Override
    @NotNull
    Object getState();

    @Override
    @Nullable
    Handler2 getParent();

    @NotNull
    @Override
    Handler2 getOnSelect();
}
