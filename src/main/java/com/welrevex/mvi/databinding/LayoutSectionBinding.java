/*
 * Inflates the layout_section layout, checks for the tvDesc and tv_title text views, and returns a
 * binding that keeps only the LinearLayoutCompat root. tvDesc is looked up first, so it is the id
 * reported when both are missing. Either absence ends in a NullPointerException that names the
 * resource.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;

public final class LayoutSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public LayoutSectionBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives layout params that suit that parent; the
    // attaching is done next.
    View root = inflater.inflate(R.layout.layout_section, parent, false);
    if (attachToParent) {
      // If attachToParent is true and the parent is null, this call throws.
      parent.addView(root);
    }
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(root, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new LayoutSectionBinding((LinearLayoutCompat) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
