/*
 * Inflates the dialog_preview_img layout, checks that its cardView, imageView and iv_close
 * children are present in that order, and wraps the ConstraintLayout root in a binding. Only the
 * root is stored. The child lookups act as the layout check, and the first one that fails stops
 * the rest.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class DialogPreviewImgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogPreviewImgBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params; adding to it is left to the next step.
    View root = inflater.inflate(R.layout.dialog_preview_img, parent, false);
    // Calls addView on parent directly, so parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(root, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      // imageView and iv_close must both be AppCompatImageView instances; a different view class
      // with the same id throws ClassCastException on assignment.
      AppCompatImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogPreviewImgBinding((ConstraintLayout) root);
    }
    // Example: with cardView present and imageView absent, the break leaves id at R.id.imageView,
    // and that is the name reported.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
