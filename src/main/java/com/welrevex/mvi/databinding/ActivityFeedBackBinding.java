/*
 * Gives typed access to the activity_feed_back layout: a constraint layout root, three buttons and
 * a toolbar subtree. The short inflate forwards to the full one with no parent. The full one
 * inflates the layout, adds it to the parent when asked, then resolves the three buttons and the
 * toolbar in that order. The first absent child stops the lookup and ends in a
 * NullPointerException naming its resource; otherwise all five references go to the constructor.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton customService01Button;

  @NonNull
  public final AppCompatButton customService02Button;

  @NonNull
  public final AppCompatButton customService03Button;

  @NonNull
  public final ToolbarBinding toolbar;

  public ActivityFeedBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton customService01Button,
      @NonNull AppCompatButton customService02Button,
      @NonNull AppCompatButton customService03Button, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.customService01Button = customService01Button;
    this.customService02Button = customService02Button;
    this.customService03Button = customService03Button;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leads to the throw below.
    int id;
    // Each break skips the return and falls through to the throw with id still holding the ID just
    // tried. For example, if btn_custom_service02 is missing, id equals R.id.btn_custom_service02
    // there, and the message names that button rather than the first or third.
    missingId: {
      id = R.id.btn_custom_service01;
      AppCompatButton customService01Button = ViewBindings.findChildViewById(root, id);
      if (customService01Button == null) {
        break missingId;
      }

      id = R.id.btn_custom_service02;
      AppCompatButton customService02Button = ViewBindings.findChildViewById(root, id);
      if (customService02Button == null) {
        break missingId;
      }

      id = R.id.btn_custom_service03;
      AppCompatButton customService03Button = ViewBindings.findChildViewById(root, id);
      if (customService03Button == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is made only after the null check, so bind never receives null.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityFeedBackBinding((ConstraintLayout) root, customService01Button,
          customService02Button, customService03Button, binding_toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
