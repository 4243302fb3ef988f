/*
 * Image preview dialog built on the dialog_preview_img layout. The close button is a lazy lookup,
 * read only after setContentView so that the view exists. It then gets a ViewClickHandler bound to
 * this dialog. The image view is also looked up lazily and is resolved only on first access.
 */
package com.welrevex.mvi.ui.dialog;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import app.click.ViewClickHandler;

import com.welrevex.mvi.R;

import org.jetbrains.annotations.Nullable;

public final class ImageCardDialog extends BaseDialog {

    public final String imageUrl = "";

    public final kotlin.Lazy<AppCompatImageView> imageView = kotlin.LazyKt.lazy(new ImageCardDialogImageViewLookup(this));

    public ImageCardDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        kotlin.Lazy<AppCompatImageView> ivClose = kotlin.LazyKt.lazy(new ImageCardDialogIvCloseLookup(this));
        setContentView(R.layout.dialog_preview_img);
        AppCompatImageView closeButton = ivClose.getValue();
        if (closeButton != null) {
            closeButton.setOnClickListener(new ViewClickHandler(12, this));
        }
    }

    @Nullable
    public final String getImageUrl() {
        return this.imageUrl;
    }
}
