/*
 * Implements JobNodeHandle as an immutable pairing of a JobSupport job with a Handler2. Every
 * field is final and set once in the constructor. getState returns the job itself and getOnCancel
 * returns the handler passed in. getParent always returns null, and getOnSelect returns the a_2.a
 * value captured at construction.
 */
package coroutines.job;

import handler.Handler2;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.selects.a_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JobNodeImpl implements JobNodeHandle {
    @NotNull
    public final JobSupport job;
    public final Handler2 empty;
    @NotNull
    public final Handler2 handler;
    @Nullable
    public final Handler2 next;

    public JobNodeImpl(@NotNull JobSupport job, @NotNull Handler2 handler) {
        this.job = job;
        this.handler = handler;
        next = null;
        empty = a_2.a;
    }

    @Override
    @NotNull
    public Handler2 getOnCancel() {
        return handler;
    }

    @Override
    @NotNull
    public Object getState() {
        return job;
    }

    @Override
    @Nullable
    public Handler2 getParent() {
        return next;
    }

    @Override
    @NotNull
    public Handler2 getOnSelect() {
        return empty;
    }
}
