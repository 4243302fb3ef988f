// Stand-in for PictureSelector (io.github.lucksiege:pictureselector): how the selector loads images.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
