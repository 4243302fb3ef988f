// Plain stand-in for JPush (cn.jpush, not on Maven Central): no push service; it keeps the alias and tags it is given.
package cn.jpush.android.api;

import android.content.Context;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {
    private static boolean initialized;
    private static boolean stopped;
    private static String alias = "";
    private static Set<String> tags = Collections.emptySet();
    private static int badgeNumber;

    private JPushInterface() {}

    /**
     * Does nothing here; JPush switches its debug logging with it.
     */
    public static void setDebugMode(boolean debug) {}

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias == null ? "" : newAlias;
    }

    /**
     * The callback runs at once with code 0, whereas JPush reports the result later, after its
     * server replies.
     */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        setAlias(context, 0, newAlias);
        if (callback != null) callback.gotResult(0, alias, tags);
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(newTags);
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        setTags(context, 0, newTags);
        if (callback != null) callback.gotResult(0, alias, tags);
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        setAlias(context, 0, newAlias);
        setTags(context, 0, newTags);
        if (callback != null) callback.gotResult(0, alias, tags);
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return tags;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * Only stored here; JPush sets the badge on launchers that support one.
     */
    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }
}
