/*
 * Gives typed access to the activity_notice layout: a linear layout root, an aligned text view for
 * content and a text view for the title. The full inflate looks up the back image, the content
 * view and the title view by ID, in that order. All three must exist, and the first one missing
 * ends in a NullPointerException naming it. The constructor takes the root and the two text views.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.AlignTextView;

public final class ActivityNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AlignTextView contentTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  public ActivityNoticeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AlignTextView contentTextView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leads to the throw below.
    int id;
    missingId: {
      // The back image is looked up first, so a layout lacking both iv_back and tv_title reports
      // iv_back, the first failure.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AlignTextView contentTextView = ViewBindings.findChildViewById(root, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(root, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ActivityNoticeBinding((LinearLayoutCompat) root, contentTextView,
          titleTextView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
