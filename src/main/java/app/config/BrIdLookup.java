package app.config;

import android.util.SparseArray;

/** Names of the data-binding variable ids (BR); the app's bound layouts declare no variables, only _all. */
public final class BrIdLookup {
    public static final SparseArray<String> idStrings = new SparseArray<>(1);

    static {
        idStrings.put(0, "_all");
    }

    private BrIdLookup() {
    }
}
