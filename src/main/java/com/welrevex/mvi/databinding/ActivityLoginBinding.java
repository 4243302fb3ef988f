/*
 * Gives typed access to the activity_login layout: a submit button, username and code text fields,
 * a password field and an image view, all under a linear layout root. The full inflate inflates
 * the layout without attaching and attaches it only when asked. It then finds the five children by
 * ID in the order button, code field, password field, username field, image. Any missing child
 * aborts the build with a NullPointerException naming its ID; when all are found they are passed,
 * with the root, to the constructor.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.ClearEditText;
import com.welrevex.mvi.view.PasswordEditText;
import com.welrevex.mvi.view.SubmitButton;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final SubmitButton commitButton;

  @NonNull
  public final ClearEditText codeEditText;

  @NonNull
  public final PasswordEditText passwordEditText;

  @NonNull
  public final ClearEditText usernameEditText;

  @NonNull
  public final AppCompatImageView codeImageView;

  public ActivityLoginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SubmitButton commitButton, @NonNull ClearEditText codeEditText,
      @NonNull PasswordEditText passwordEditText, @NonNull ClearEditText usernameEditText,
      @NonNull AppCompatImageView codeImageView) {
    this.rootView = rootView;
    this.commitButton = commitButton;
    this.codeEditText = codeEditText;
    this.passwordEditText = passwordEditText;
    this.usernameEditText = usernameEditText;
    this.codeImageView = codeImageView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root itself; with
    // attachToRoot true the inflater would return the parent instead, and the cast at the return
    // would no longer hold.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leads to the throw below.
    int id;
    missingId: {
      id = R.id.btn_login_commit;
      SubmitButton commitButton = ViewBindings.findChildViewById(root, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.et_code;
      ClearEditText codeEditText = ViewBindings.findChildViewById(root, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      PasswordEditText passwordEditText = ViewBindings.findChildViewById(root, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.et_login_username;
      ClearEditText usernameEditText = ViewBindings.findChildViewById(root, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.iv_code;
      AppCompatImageView codeImageView = ViewBindings.findChildViewById(root, id);
      if (codeImageView == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayoutCompat) root, commitButton, codeEditText,
          passwordEditText, usernameEditText, codeImageView);
    }
    // getResourceName turns the integer ID into its full name of the form package:id/entry. If
    // et_code is absent, for instance, the message is the fixed prefix followed by the full name
    // for et_code.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
