/*
 * Inflates the dialog_inp layout, confirms it contains the input_et text field, and wraps its
 * TextInputLayout root in a binding that keeps only that root; the one-argument inflate delegates
 * to the three-argument one with no parent.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrevex.mvi.R;

public final class DialogInpBinding implements ViewBinding {
  @NonNull
  public final TextInputLayout rootView;

  public DialogInpBinding(@NonNull TextInputLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attachment below happens only when asked for; parent may
    // be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_inp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.input_et;
      // If input_et is absent the block is left with id still set to it, and the exception names
      // that id.
      TextInputEditText inputEt = ViewBindings.findChildViewById(root, id);
      if (inputEt == null) {
        break missingId;
      }

      // The layout's root element must be a TextInputLayout, or this cast throws
      // ClassCastException.
      return new DialogInpBinding((TextInputLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
