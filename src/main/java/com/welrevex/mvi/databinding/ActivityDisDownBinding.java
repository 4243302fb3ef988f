/*
 * Inflates the activity_dis_down layout and binds its three buttons and its toolbar into final
 * fields. inflate looks up btn_down, btn_takenew, btn_view and toolbar in that order and throws,
 * naming the first one missing; otherwise it returns a binding rooted at a LinearLayout.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class ActivityDisDownBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button downButton;

  @NonNull
  public final Button takeNewButton;

  @NonNull
  public final Button viewButton;

  /**
   * This is the binding of the toolbar element, and that element's own child views are reached
   * through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  public ActivityDisDownBinding(@NonNull LinearLayout rootView, @NonNull Button downButton,
      @NonNull Button takeNewButton, @NonNull Button viewButton,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.downButton = downButton;
    this.takeNewButton = takeNewButton;
    this.viewButton = viewButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached; it is added below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dis_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this block to the throw, with id left at the id that failed.
    missingId: {
      id = R.id.btn_down;
      Button downButton = ViewBindings.findChildViewById(root, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.btn_takenew;
      Button takeNewButton = ViewBindings.findChildViewById(root, id);
      if (takeNewButton == null) {
        break missingId;
      }

      id = R.id.btn_view;
      Button viewButton = ViewBindings.findChildViewById(root, id);
      if (viewButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The layout's top element must be a LinearLayout for this cast to succeed.
      return new ActivityDisDownBinding((LinearLayout) root, downButton, takeNewButton,
          viewButton, binding_toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
