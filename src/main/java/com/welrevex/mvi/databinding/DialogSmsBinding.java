/*
 * Inflates the dialog_sms layout and checks for eight required children, from the countdown view
 * through v_ui_line, before wrapping the CardView root. Lookups run in a fixed order and stop at
 * the first missing one, whose id is reported in a NullPointerException. The binding stores only
 * the root, so callers look up the phone and code fields, buttons and title through getRoot(). The
 * one-argument inflate is the same as passing a null parent and no attachment.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.CountdownView;

public final class DialogSmsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public DialogSmsBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here; attaching is a separate step so the
    // caller can choose.
    View root = inflater.inflate(R.layout.dialog_sms, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cv_safe_countdown;
      // Must be a CountdownView instance; any other class under this id throws ClassCastException
      // on assignment.
      CountdownView cvSafeCountdown = ViewBindings.findChildViewById(root, id);
      if (cvSafeCountdown == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(root, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(root, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ll_ui_container;
      LinearLayout llUiContainer = ViewBindings.findChildViewById(root, id);
      if (llUiContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(root, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(root, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_ui_line;
      // Typed as plain View, so any view class is accepted under this id.
      View vUiLine = ViewBindings.findChildViewById(root, id);
      if (vUiLine == null) {
        break missingId;
      }

      return new DialogSmsBinding((CardView) root);
    }
    // Example: if et_phone is the only one absent, cv_safe_countdown and et_code pass, the break
    // leaves id at R.id.et_phone, and later ids are never checked.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
