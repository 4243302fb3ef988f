/*
 * Inflates the dialog_detailed layout and checks, in a fixed order, that seventeen required child
 * views exist before wrapping the CardView root in a binding. The one-argument inflate delegates
 * to the three-argument form with no parent and no attachment. The three-argument form inflates,
 * optionally attaches, then checks the children. Only the root is kept in the binding, so callers
 * reach child views through getRoot(). A missing child ends construction with a
 * NullPointerException naming that child's resource id.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.welrevex.mvi.R;

/**
 * Holds the CardView root of one inflated dialog_detailed layout; inflate builds instances only
 * after every child check passes, while the public constructor performs no checks.
 */
public final class DialogDetailedBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public DialogDetailedBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_* attributes are not
   * turned into layout params and the view is left detached.
   */
  @NonNull
  public static DialogDetailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; attachment is done below so it happens only when requested.
    View root = inflater.inflate(R.layout.dialog_detailed, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    // The view is added before the child checks, so it stays attached even if a check then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; the first missing one is reported.
    int id;
    // Each break leaves this labelled block early; reaching its end means every lookup succeeded
    // and the return runs. The label and the String of the same name below do not clash, since
    // Java keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.ck_free;
      // findChildViewById searches the root's descendants and gives null when no view has that id.
      CheckBox ckFree = ViewBindings.findChildViewById(root, id);
      if (ckFree == null) {
        break missingId;
      }

      id = R.id.et_serFund_NoDPF;
      EditText etSerFundNoDPF = ViewBindings.findChildViewById(root, id);
      if (etSerFundNoDPF == null) {
        break missingId;
      }

      id = R.id.et_serIndFund;
      EditText etSerIndFund = ViewBindings.findChildViewById(root, id);
      if (etSerIndFund == null) {
        break missingId;
      }

      id = R.id.fundSource;
      // The result type is inferred from the assignment, so a view of another class under this id
      // fails with ClassCastException rather than being reported as missing.
      MaterialSpinner fundSource = ViewBindings.findChildViewById(root, id);
      if (fundSource == null) {
        break missingId;
      }

      id = R.id.ll_fund;
      LinearLayoutCompat llFund = ViewBindings.findChildViewById(root, id);
      if (llFund == null) {
        break missingId;
      }

      id = R.id.ll_fund_source;
      LinearLayoutCompat llFundSource = ViewBindings.findChildViewById(root, id);
      if (llFundSource == null) {
        break missingId;
      }

      id = R.id.ll_no_dpf;
      LinearLayoutCompat llNoDpf = ViewBindings.findChildViewById(root, id);
      if (llNoDpf == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayoutCompat llPhoto = ViewBindings.findChildViewById(root, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(root, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.serRemark;
      TextInputEditText serRemark = ViewBindings.findChildViewById(root, id);
      if (serRemark == null) {
        break missingId;
      }

      id = R.id.serResult;
      TextInputEditText serResult = ViewBindings.findChildViewById(root, id);
      if (serResult == null) {
        break missingId;
      }

      id = R.id.tv_close;
      AppCompatTextView tvClose = ViewBindings.findChildViewById(root, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(root, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(root, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSerDepart;
      AppCompatTextView tvSerDepart = ViewBindings.findChildViewById(root, id);
      if (tvSerDepart == null) {
        break missingId;
      }

      id = R.id.tvSerItem;
      AppCompatTextView tvSerItem = ViewBindings.findChildViewById(root, id);
      if (tvSerItem == null) {
        break missingId;
      }

      id = R.id.tvSerTime;
      MaterialSpinner tvSerTime = ViewBindings.findChildViewById(root, id);
      if (tvSerTime == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView; otherwise a
      // ClassCastException is thrown here.
      return new DialogDetailedBinding((CardView) root);
    }
    // Example: if ck_free through tvSerItem are all found but tvSerTime is not, id still holds
    // R.id.tvSerTime and getResourceName turns it into its full package:type/entry name for the
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
