/*
 * Inflates the item_tree layout into a LinearLayoutCompat root and checks that the iv_expand image
 * and the tv_node_body text children are present. The lookups run in a fixed order, so when both
 * are missing the error names iv_expand. On success only the root is stored.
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

public final class ItemTreeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public ItemTreeBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, supplying the parent affects only the generated layout params; the
    // attaching happens below.
    View root = inflater.inflate(R.layout.item_tree, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Every required child must be present; otherwise the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_expand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(root, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.tv_node_body;
      AppCompatTextView tvNodeBody = ViewBindings.findChildViewById(root, id);
      if (tvNodeBody == null) {
        break missingId;
      }

      return new ItemTreeBinding((LinearLayoutCompat) root);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
