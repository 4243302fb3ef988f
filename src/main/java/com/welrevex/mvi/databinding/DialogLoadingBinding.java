/*
 * Inflates the dialog_loading layout, requires its tv_wait_message child to be a SmartTextView,
 * and returns a binding that keeps only the CardView root. The no-parent inflate overload calls
 * the three-argument one with null and false.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.SmartTextView;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public DialogLoadingBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the view is added to parent only when attachToParent asks for
    // it.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.tv_wait_message;
      // A view with this id of a class other than SmartTextView causes ClassCastException on
      // assignment rather than the missing-view error.
      SmartTextView tvWaitMessage = ViewBindings.findChildViewById(root, id);
      if (tvWaitMessage == null) {
        break missingId;
      }

      return new DialogLoadingBinding((CardView) root);
    }
    // Reached only through the break above, so id is R.id.tv_wait_message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
