package util;

/** Joins a message and a value into one text (the value last). */
public final class PathKeyBuilder {
    private PathKeyBuilder() {
    }

    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
