// Stand-in for PictureSelector (io.github.lucksiege:pictureselector; its resources don't build with aapt v1): entry point.
package com.luck.picture.lib.basic;

import android.app.Activity;

public final class PictureSelector {
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks media of the given SelectMimeType. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    public PictureSelectionPreviewModel openPreview() {
        return new PictureSelectionPreviewModel(activity);
    }
}
