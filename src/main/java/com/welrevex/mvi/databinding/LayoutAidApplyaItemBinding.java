/*
 * Inflates the layout_aid_applya_item row and checks for four children: the checkbox cb and the
 * tv_desc, tv_title and tv_value text views. The root must be a LinearLayoutCompat, and it is the
 * only view the binding keeps. The checks stop at the first absent id, whose resource name goes
 * into the thrown NullPointerException.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class LayoutAidApplyaItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public LayoutAidApplyaItemBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAidApplyaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAidApplyaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; because attachToRoot is false, the view is added
    // in the next step.
    View root = inflater.inflate(R.layout.layout_aid_applya_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true and the parent is null, this call throws.
      parent.addView(root);
    }
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(root, id);
      if (cb == null) {
        break missingId;
      }

      // The cast sits between the cb and tv_desc checks. A root of the wrong type therefore throws
      // ClassCastException after cb is found, but before the remaining text views are looked up.
      LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) root;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(root, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(root, id);
      if (tvValue == null) {
        break missingId;
      }

      return new LayoutAidApplyaItemBinding(linearLayoutCompat);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
