/*
 * Inflates the dialog_submit layout and checks, in order, for seven children: a button, a frame,
 * two error views, a ProgressWheel, a SuccessTickView and a message text view. When all are found
 * the CardView root is wrapped in a binding; the first one absent aborts with a
 * NullPointerException naming its id. Only the root is kept, and the one-argument inflate
 * delegates with no parent and no attachment.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import cn.pedant.SweetAlert.SuccessTickView;

public final class DialogSubmitBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public DialogSubmitBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the separate addView below decides attachment; parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_ensure;
      AppCompatButton btnEnsure = ViewBindings.findChildViewById(root, id);
      if (btnEnsure == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(root, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_error;
      // Typed as View, so iv_error may be any view class, unlike iv_error_x below, which must be
      // an AppCompatImageView.
      View ivError = ViewBindings.findChildViewById(root, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_error_x;
      AppCompatImageView ivErrorX = ViewBindings.findChildViewById(root, id);
      if (ivErrorX == null) {
        break missingId;
      }

      id = R.id.pw_progressWheel;
      // ProgressWheel and SuccessTickView come from the imported libraries; a view of another
      // class under these ids throws ClassCastException on assignment.
      ProgressWheel pwProgressWheel = ViewBindings.findChildViewById(root, id);
      if (pwProgressWheel == null) {
        break missingId;
      }

      id = R.id.stv_success;
      SuccessTickView stvSuccess = ViewBindings.findChildViewById(root, id);
      if (stvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(root, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Needs the layout's root element to be a CardView.
      return new DialogSubmitBinding((CardView) root);
    }
    // Example: a layout missing both pw_progressWheel and tv_msg reports only pw_progressWheel,
    // since it is checked first.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
