// Stand-in for ImageSelector (com.donkingliang:ImageSelector, JitPack only): one image entry and its path.
package com.donkingliang.imageselector.entry;

import android.net.Uri;

public class Image {
    private final String path;
    private final long time;
    private final String name;
    private final String mimeType;
    private final Uri uri;

    public Image(String path, long time, String name, String mimeType, Uri uri) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.mimeType = mimeType;
        this.uri = uri;
    }

    /** The image's path. */
    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }
}
