/*
 * Wraps the dialog layout R.layout.dialog_aid_cust_appl, whose root is a CardView. inflate checks
 * for thirteen children, among them a CountdownView, several RegexEditText fields, two ShapeButton
 * views, a SmartTextView and a UnitView. Only after all pass does it return a binding holding the
 * root, exposed through rootView and getRoot. The first child not found stops the checks and makes
 * inflate throw a NullPointerException with that ID's resource name.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.R;
import com.welrevex.mvi.view.CountdownView;
import com.welrevex.mvi.view.RegexEditText;
import com.welrevex.mvi.view.SmartTextView;
import com.welrevex.mvi.view.UnitView;

public final class DialogAidCustApplBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public DialogAidCustApplBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAidCustApplBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAidCustApplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. When attachToParent is true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_aid_cust_appl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in turn; the first missing one is reported below.
    int id;
    // The lookups run in a fixed order, from cv_safe_countdown to tv_unit. When several children
    // are missing, the one earliest in this order is the one reported.
    missingId: {
      id = R.id.cv_safe_countdown;
      CountdownView cvSafeCountdown = ViewBindings.findChildViewById(root, id);
      if (cvSafeCountdown == null) {
        break missingId;
      }

      id = R.id.et_code;
      RegexEditText etCode = ViewBindings.findChildViewById(root, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ll_reset_phone;
      LinearLayoutCompat llResetPhone = ViewBindings.findChildViewById(root, id);
      if (llResetPhone == null) {
        break missingId;
      }

      // Resource IDs are case-sensitive, so R.id.ll_Unit matches only an element declared with
      // that exact capitalisation.
      id = R.id.ll_Unit;
      LinearLayoutCompat llUnit = ViewBindings.findChildViewById(root, id);
      if (llUnit == null) {
        break missingId;
      }

      id = R.id.newPhone;
      RegexEditText newPhone = ViewBindings.findChildViewById(root, id);
      if (newPhone == null) {
        break missingId;
      }

      id = R.id.phone;
      RegexEditText phone = ViewBindings.findChildViewById(root, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.postalAddress;
      RegexEditText postalAddress = ViewBindings.findChildViewById(root, id);
      if (postalAddress == null) {
        break missingId;
      }

      id = R.id.resetPhone;
      ShapeButton resetPhone = ViewBindings.findChildViewById(root, id);
      if (resetPhone == null) {
        break missingId;
      }

      id = R.id.resetUnit;
      ShapeButton resetUnit = ViewBindings.findChildViewById(root, id);
      if (resetUnit == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      SmartTextView tvDesc = ViewBindings.findChildViewById(root, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(root, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(root, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      UnitView tvUnit = ViewBindings.findChildViewById(root, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The cast requires a CardView root.
      return new DialogAidCustApplBinding((CardView) root);
    }
    // id holds the ID whose lookup returned null. Its full resource name goes into the exception
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
