/*
 * Binds R.layout.activity_web, rooted in a LinearLayoutCompat, to a back button, a title view and
 * a FrameLayout under R.id.webContainer. inflate checks iv_back, iv_finish, tv_title and
 * webContainer in that order. When all are present, it passes the root and three of them to the
 * constructor. When one is absent, the later checks are skipped and a NullPointerException reports
 * its resource name.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Typed as FrameLayout, so the layout's element under R.id.webContainer must be a FrameLayout or
   * a subclass. Otherwise the implicit cast at the lookup throws ClassCastException.
   */
  @NonNull
  public final FrameLayout webContainer;

  public ActivityWebBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView titleView,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out here with id naming the missing view, so the constructor is never
    // reached with a null argument.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      AppCompatImageView finishButton = ViewBindings.findChildViewById(root, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.webContainer;
      FrameLayout webContainer = ViewBindings.findChildViewById(root, id);
      if (webContainer == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a LinearLayoutCompat for
      // this cast.
      return new ActivityWebBinding((LinearLayoutCompat) root, backButton, titleView,
          webContainer);
    }
    // The reported name is that of the first missing ID in lookup order, for example one ending in
    // id/iv_finish when only that one is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
