// Stand-in for PictureSelector (io.github.lucksiege:pictureselector): the pick request, answered by PictureSelectorSupporterActivity.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class PictureSelectionModel {
    static OnResultCallbackListener<LocalMedia> pending;
    static int maxSelect = 1;
    static int mimeType;
    private final Activity activity;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        PictureSelectionModel.mimeType = mimeType;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int max) {
        maxSelect = max;
        return this;
    }

    /** Opens the picker; the chosen files reach the listener (onCancel when nothing is chosen). */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        pending = listener;
        activity.startActivity(new Intent(activity, PictureSelectorSupporterActivity.class));
    }
}
