/*
 * Binds the dialog layout R.layout.dialog_chk, rooted in a LinearLayoutCompat. inflate checks in
 * turn for btn_confirm, iv_close, a MaxHeightRecyclerView under recycler_view, and tv_title. Only
 * when all four exist does it return a binding that holds the root for getRoot. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.MaxHeightRecyclerView;

public final class DialogChkBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public DialogChkBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below rather than by the inflater. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_chk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks out here with id still set to the ID just searched for.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(root, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      // The element under R.id.recycler_view must be a MaxHeightRecyclerView or a subclass. A
      // plain RecyclerView would fail the implicit cast with ClassCastException.
      id = R.id.recycler_view;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat.
      return new DialogChkBinding((LinearLayoutCompat) root);
    }
    // The message names the first missing child in lookup order, for example one ending in
    // id/btn_confirm if that one is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
