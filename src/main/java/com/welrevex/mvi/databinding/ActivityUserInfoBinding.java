/*
 * Binds the user-info layout R.layout.activity_user_info, rooted in a LinearLayoutCompat, to its
 * controls. These are a commit button, four SettingBar rows (identNum, name, phone, workUnit) and
 * a nested ToolbarBinding. inflate looks the children up in a fixed order and binds the toolbar
 * include through ToolbarBinding.bind. It returns the binding only when every lookup succeeded.
 * Otherwise it throws a NullPointerException naming the first missing ID. Callers show getRoot and
 * work with the SettingBar fields and commitButton.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.SettingBar;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton commitButton;

  @NonNull
  public final SettingBar identNumBar;

  @NonNull
  public final SettingBar nameBar;

  @NonNull
  public final SettingBar phoneBar;

  /**
   * A nested binding built from the view under R.id.toolbar, not a view. Toolbar children are
   * reached through its own fields.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final SettingBar workUnitBar;

  /**
   * Assigns each reference unchecked. Non-null values are ensured only because inflate calls this
   * constructor after all lookups pass.
   */
  public ActivityUserInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton commitButton, @NonNull SettingBar identNumBar,
      @NonNull SettingBar nameBar, @NonNull SettingBar phoneBar,
      @NonNull ToolbarBinding toolbarBinding, @NonNull SettingBar workUnitBar) {
    this.rootView = rootView;
    this.commitButton = commitButton;
    this.identNumBar = identNumBar;
    this.nameBar = nameBar;
    this.phoneBar = phoneBar;
    this.toolbarBinding = toolbarBinding;
    this.workUnitBar = workUnitBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next statement. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in turn; the first missing one is reported below.
    int id;
    // id is reassigned before every lookup, so a break leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.btn_commit;
      AppCompatButton commitButton = ViewBindings.findChildViewById(root, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.identNum;
      SettingBar identNumBar = ViewBindings.findChildViewById(root, id);
      if (identNumBar == null) {
        break missingId;
      }

      id = R.id.name;
      SettingBar nameBar = ViewBindings.findChildViewById(root, id);
      if (nameBar == null) {
        break missingId;
      }

      id = R.id.phone;
      SettingBar phoneBar = ViewBindings.findChildViewById(root, id);
      if (phoneBar == null) {
        break missingId;
      }

      // The toolbar include is looked up here as R.id.toolbar, not R.id.toolbar_layout as in the
      // query-team binding, so each layout's include must carry the ID its binding expects.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      // bind is called only on a non-null view. It performs its own child lookups and can throw
      // for the toolbar's missing children.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.workUnit;
      SettingBar workUnitBar = ViewBindings.findChildViewById(root, id);
      if (workUnitBar == null) {
        break missingId;
      }

      // Reached once all six lookups have returned views. The cast requires the layout's root to
      // be a LinearLayoutCompat.
      return new ActivityUserInfoBinding((LinearLayoutCompat) root, commitButton, identNumBar,
          nameBar, phoneBar, binding_toolbar, workUnitBar);
    }
    // getResourceName gives the full name, such as one ending in id/workUnit, so the failure
    // points at the exact element.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
