/*
 * Inflates the dialog_rad layout, confirms that iv_close, recycler_view and tv_title are present,
 * and returns a binding around the LinearLayoutCompat root. The one-argument inflate passes no
 * parent and no attachment to the full version. The full version inflates, optionally attaches,
 * checks children in order and throws on the first one absent.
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
import com.welrevex.mvi.view.MaxHeightRecyclerView;

public final class DialogRadBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public DialogRadBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params; with
    // a null parent they are not created.
    View root = inflater.inflate(R.layout.dialog_rad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // recycler_view must be a MaxHeightRecyclerView; a plain RecyclerView under this id fails
      // the assignment cast.
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayoutCompat.
      return new DialogRadBinding((LinearLayoutCompat) root);
    }
    // id is the last one tried, e.g. R.id.tv_title when only the title view is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
