// Stand-in for PictureSelector (io.github.lucksiege:pictureselector): the picker screen, here the system's content chooser.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorSupporterActivity extends Activity {
    static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(SelectMimeType.mimeOf(PictureSelectionModel.mimeType))
                    .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PictureSelectionModel.maxSelect > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnResultCallbackListener<LocalMedia> listener = PictureSelectionModel.pending;
        PictureSelectionModel.pending = null;
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                // Picks beyond maxSelect are dropped: five chosen with a maximum of three keep the
                // first three. PictureSelector's gallery stops selection at the maximum instead.
                for (int i = 0; i < data.getClipData().getItemCount() && result.size() < PictureSelectionModel.maxSelect; i++) {
                    add(result, data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                add(result, data.getData());
            }
        }
        if (listener != null) {
            if (result.isEmpty()) listener.onCancel();
            else listener.onResult(result);
        }
        finish();
    }

    /** The chosen file: a file uri as it is, other content copied to the cache folder. */
    private void add(ArrayList<LocalMedia> result, Uri uri) {
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme())) {
            // Copying makes path and realPath the same cache file, whereas PictureSelector gives a
            // content URI as path and the media file as realPath.
            File copy = new File(getCacheDir(), "ps_" + System.currentTimeMillis() + "_" + result.size());
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                return;
            }
            path = copy.getAbsolutePath();
        }
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        media.setMimeType(getContentResolver().getType(uri));
        result.add(media);
    }
}
