/*
 * Gives typed access to the activity_pwd_modify layout, under a linear layout root: a commit
 * button, three password fields, an ID-card field, a radio group with two radio buttons and a
 * toolbar subtree. The full inflate resolves nine children by ID in a fixed order and constructs
 * the binding only when all are present. The first missing one ends in a NullPointerException
 * naming it. Both radio buttons must exist, while the binding's fields hold the group and the
 * first button.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.PasswordEditText;
import com.welrevex.mvi.view.RegexEditText;

public final class ActivityPwdModifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton commitButton;

  @NonNull
  public final PasswordEditText confirmPasswordEditText;

  @NonNull
  public final RegexEditText idCardEditText;

  @NonNull
  public final PasswordEditText newPasswordEditText;

  @NonNull
  public final PasswordEditText oldPasswordEditText;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Three parameters share the PasswordEditText type, so swapping confirm, new and old would
   * compile but bind the wrong fields; the call in inflate passes them in lookup order.
   */
  public ActivityPwdModifyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton commitButton,
      @NonNull PasswordEditText confirmPasswordEditText, @NonNull RegexEditText idCardEditText,
      @NonNull PasswordEditText newPasswordEditText,
      @NonNull PasswordEditText oldPasswordEditText, @NonNull RadioButton radioButton1,
      @NonNull RadioGroup radioGroup, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.commitButton = commitButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.idCardEditText = idCardEditText;
    this.newPasswordEditText = newPasswordEditText;
    this.oldPasswordEditText = oldPasswordEditText;
    this.radioButton1 = radioButton1;
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPwdModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPwdModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root needed by the cast
    // at the return; the parent, if any, is used only for layout params and for the explicit add
    // below.
    View root = inflater.inflate(R.layout.activity_pwd_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leads to the throw below.
    int id;
    missingId: {
      id = R.id.btn_commit;
      AppCompatButton commitButton = ViewBindings.findChildViewById(root, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.et_confirm_pwd;
      PasswordEditText confirmPasswordEditText = ViewBindings.findChildViewById(root, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.et_id_card;
      RegexEditText idCardEditText = ViewBindings.findChildViewById(root, id);
      if (idCardEditText == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      PasswordEditText newPasswordEditText = ViewBindings.findChildViewById(root, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.et_old_pwd;
      PasswordEditText oldPasswordEditText = ViewBindings.findChildViewById(root, id);
      if (oldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(root, id);
      if (radioButton1 == null) {
        break missingId;
      }

      // rb2 is still required: if it is missing, id holds R.id.rb2 when the break runs, and
      // inflation fails even though rb1 was found.
      id = R.id.rb2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(root, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup radioGroup = ViewBindings.findChildViewById(root, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The toolbar root is looked up by ID toolbar_layout and bound only after the null check.
      id = R.id.toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityPwdModifyBinding((LinearLayoutCompat) root, commitButton,
          confirmPasswordEditText, idCardEditText, newPasswordEditText, oldPasswordEditText,
          radioButton1, radioGroup, binding_toolbar);
    }
    // Reached only through a break, with id naming the first child not found; with et_new_pwd
    // missing, for instance, the message ends in that field's resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
