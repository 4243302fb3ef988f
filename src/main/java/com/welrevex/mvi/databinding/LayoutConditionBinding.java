/*
 * Inflates the layout_condition layout into a LinearLayout and confirms that its three
 * MaterialSpinner children, spinner1 to spinner3, are present. The spinners are looked up only to
 * check that they exist, and the binding holds just the root. spinner1 is looked up first, so its
 * id is the one reported when several are missing.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.welrevex.mvi.R;

public final class LayoutConditionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutConditionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params that suit that
    // parent.
    View root = inflater.inflate(R.layout.layout_condition, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    missingId: {
      id = R.id.spinner1;
      MaterialSpinner spinner1 = ViewBindings.findChildViewById(root, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinner2;
      MaterialSpinner spinner2 = ViewBindings.findChildViewById(root, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.spinner3;
      MaterialSpinner spinner3 = ViewBindings.findChildViewById(root, id);
      if (spinner3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutConditionBinding((LinearLayout) root);
    }
    // The resource name of the first missing spinner id forms the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
