/*
 * Keeps one process-wide list of Activity objects. The list is created once when the class loads.
 * getActivities hands out that same list by reference, so callers add and remove entries on the
 * shared list directly.
 */
package com.welrevex.mvi.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ActivityStack {
    public static final ActivityStack instance;
    public static final ArrayList activities;

    private ActivityStack() {
    }

    @NotNull
    public final List<Activity> getActivities() {
        return activities;
    }

    static {
        instance = new ActivityStack();
        activities = new ArrayList();
    }
}
