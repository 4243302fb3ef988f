/*
 * Gives typed access to the activity_org_info layout: a plain LinearLayout root, a flow layout,
 * seven setting bars and a toolbar subtree. The full inflate inflates without attaching, attaches
 * on request, then resolves nine children by ID in a fixed order. It wraps the toolbar view in its
 * own binding as soon as that view is found. Any missing child ends the lookup with a
 * NullPointerException naming that ID; otherwise all references go to the constructor in the order
 * of its parameters.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.FlowLayout;
import com.welrevex.mvi.view.SettingBar;

/**
 * The root type is android.widget.LinearLayout, and both getRoot and the cast in inflate depend on
 * the layout's root element being one.
 */
public final class ActivityOrgInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FlowLayout itemsLayout;

  @NonNull
  public final SettingBar serUnitBar;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final SettingBar addressBar;

  @NonNull
  public final SettingBar contacterNameBar;

  @NonNull
  public final SettingBar contacterPhoneBar;

  @NonNull
  public final SettingBar deptBar;

  @NonNull
  public final SettingBar scaleBar;

  @NonNull
  public final SettingBar sizeBar;

  public ActivityOrgInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout itemsLayout, @NonNull SettingBar serUnitBar,
      @NonNull ToolbarBinding toolbar, @NonNull SettingBar addressBar,
      @NonNull SettingBar contacterNameBar, @NonNull SettingBar contacterPhoneBar,
      @NonNull SettingBar deptBar, @NonNull SettingBar scaleBar, @NonNull SettingBar sizeBar) {
    this.rootView = rootView;
    this.itemsLayout = itemsLayout;
    this.serUnitBar = serUnitBar;
    this.toolbar = toolbar;
    this.addressBar = addressBar;
    this.contacterNameBar = contacterNameBar;
    this.contacterPhoneBar = contacterPhoneBar;
    this.deptBar = deptBar;
    this.scaleBar = scaleBar;
    this.sizeBar = sizeBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrgInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrgInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_org_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leads to the throw below.
    int id;
    missingId: {
      id = R.id.fl_items;
      FlowLayout itemsLayout = ViewBindings.findChildViewById(root, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.ser_unit;
      SettingBar serUnitBar = ViewBindings.findChildViewById(root, id);
      if (serUnitBar == null) {
        break missingId;
      }

      // Here the toolbar is found by ID toolbar, not toolbar_layout, so the layout must give that
      // ID to the toolbar's root view.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_address;
      SettingBar addressBar = ViewBindings.findChildViewById(root, id);
      if (addressBar == null) {
        break missingId;
      }

      id = R.id.tv_contacter_name;
      SettingBar contacterNameBar = ViewBindings.findChildViewById(root, id);
      if (contacterNameBar == null) {
        break missingId;
      }

      id = R.id.tv_contacter_phone;
      SettingBar contacterPhoneBar = ViewBindings.findChildViewById(root, id);
      if (contacterPhoneBar == null) {
        break missingId;
      }

      id = R.id.tv_dept;
      SettingBar deptBar = ViewBindings.findChildViewById(root, id);
      if (deptBar == null) {
        break missingId;
      }

      id = R.id.tv_scale;
      SettingBar scaleBar = ViewBindings.findChildViewById(root, id);
      if (scaleBar == null) {
        break missingId;
      }

      id = R.id.tv_size;
      SettingBar sizeBar = ViewBindings.findChildViewById(root, id);
      if (sizeBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order. Seven
      // parameters share the SettingBar type, so swapping two of them would still compile but
      // would bind the wrong rows.
      return new ActivityOrgInfoBinding((LinearLayout) root, itemsLayout, serUnitBar,
          binding_toolbar, addressBar, contacterNameBar, contacterPhoneBar, deptBar, scaleBar,
          sizeBar);
    }
    // If, say, tv_scale is missing after tv_dept was found, id is R.id.tv_scale here and its
    // resource name goes into the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
