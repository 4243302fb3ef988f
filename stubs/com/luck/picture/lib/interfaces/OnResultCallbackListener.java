// Stand-in for PictureSelector (io.github.lucksiege:pictureselector): receives the picked media.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
