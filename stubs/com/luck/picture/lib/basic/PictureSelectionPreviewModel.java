// Stand-in for PictureSelector (io.github.lucksiege:pictureselector): the preview request.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;

public final class PictureSelectionPreviewModel {
    static ImageEngine engine;
    private final Activity activity;

    PictureSelectionPreviewModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionPreviewModel setImageEngine(ImageEngine engine) {
        PictureSelectionPreviewModel.engine = engine;
        return this;
    }

    /** Shows the media at position. */
    public void startActivityPreview(int position, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
        if (list == null || list.isEmpty()) throw new NullPointerException("preview data is null");
        // Opens only the one item, with position clamped into range, and ignores isDisplayDelete,
        // whereas PictureSelector pages through the whole list.
        activity.startActivity(new Intent(activity, PictureSelectorTransparentActivity.class)
                .putExtra("path", list.get(Math.min(Math.max(position, 0), list.size() - 1)).getPath()));
    }
}
