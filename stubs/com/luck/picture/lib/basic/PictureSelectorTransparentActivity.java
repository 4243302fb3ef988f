// Stand-in for PictureSelector (io.github.lucksiege:pictureselector): the preview screen; a tap closes it.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class PictureSelectorTransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every media is shown as an image here, while PictureSelector's preview plays video and
        // audio.
        ImageView image = new ImageView(this);
        image.setContentDescription(getIntent().getStringExtra("path"));
        image.setOnClickListener(v -> finish());
        setContentView(image);
        if (PictureSelectionPreviewModel.engine != null) {
            PictureSelectionPreviewModel.engine.loadImage(this, getIntent().getStringExtra("path"), image);
        }
    }
}
