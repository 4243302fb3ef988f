// Stand-in for PictureSelector (io.github.lucksiege:pictureselector): the kinds of media to pick.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static int ofAll() { return 0; }
    public static int ofImage() { return 1; }
    public static int ofVideo() { return 2; }
    public static int ofAudio() { return 3; }

    public static String mimeOf(int type) {
        return type == 1 ? "image/*" : type == 2 ? "video/*" : type == 3 ? "audio/*" : "*/*";
    }
}
