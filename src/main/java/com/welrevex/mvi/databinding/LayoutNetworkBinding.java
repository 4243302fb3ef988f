/*
 * Inflates the layout_network layout and wraps its root as a LinearLayout, with no child views to
 * check. Unlike the other view bindings here, it fails only on a null root, on a null parent when
 * attaching, or on a root of another type.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welrevex.mvi.R;

public final class LayoutNetworkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutNetworkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A null root raises a NullPointerException with the message rootView.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a LinearLayout.
    return new LayoutNetworkBinding((LinearLayout) root);
  }
}
