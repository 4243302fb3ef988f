/*
 * Wraps the views inflated from the activity_query_aid_apply layout in typed final fields, so
 * callers can reach the applyTime text, the pass, fail and audit check boxes, the condition query
 * views, the toolbar binding and the unit view without looking them up again. A caller gets an
 * instance through one of the inflate methods. That method inflates the layout, optionally
 * attaches it to a parent, finds each required child by id in a fixed order and passes them all to
 * the constructor. If any child is absent, inflation ends with a NullPointerException naming that
 * id, and no partly filled binding is returned.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.DisBaseQueryView;
import com.welrevex.mvi.view.UnitView;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the one view
 * tree it was built from; inflating again yields a new tree and a new binding.
 */
public final class ActivityQueryAidApplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView applyTime;

  @NonNull
  public final AppCompatCheckBox communityFail;

  @NonNull
  public final AppCompatCheckBox communityPass;

  @NonNull
  public final AppCompatCheckBox countyFail;

  @NonNull
  public final AppCompatCheckBox countyPass;

  @NonNull
  public final DisBaseQueryView condName1;

  @NonNull
  public final DisBaseQueryView condName2;

  @NonNull
  public final DisBaseQueryView condValue1;

  @NonNull
  public final DisBaseQueryView condValue2;

  @NonNull
  public final AppCompatCheckBox orgAudit1;

  @NonNull
  public final AppCompatCheckBox orgAudit2;

  @NonNull
  public final AppCompatCheckBox orgFail;

  @NonNull
  public final AppCompatCheckBox orgPass;

  @NonNull
  public final AppCompatCheckBox productCustom1;

  @NonNull
  public final AppCompatCheckBox productCustom2;

  @NonNull
  public final AppCompatCheckBox publicityFail;

  @NonNull
  public final AppCompatCheckBox publicityPass;

  /**
   * Holds the nested binding made from the view with id toolbar_layout, not that view itself, so
   * the toolbar's children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatCheckBox townFail;

  @NonNull
  public final AppCompatCheckBox townPass;

  @NonNull
  public final UnitView unit;

  /**
   * Stores the given views without any check. inflate calls this positionally, and fourteen
   * parameters share the AppCompatCheckBox type, so swapping two arguments still compiles but
   * binds the wrong check box to a field.
   */
  public ActivityQueryAidApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView applyTime, @NonNull AppCompatCheckBox communityFail,
      @NonNull AppCompatCheckBox communityPass, @NonNull AppCompatCheckBox countyFail,
      @NonNull AppCompatCheckBox countyPass, @NonNull DisBaseQueryView condName1,
      @NonNull DisBaseQueryView condName2, @NonNull DisBaseQueryView condValue1,
      @NonNull DisBaseQueryView condValue2, @NonNull AppCompatCheckBox orgAudit1,
      @NonNull AppCompatCheckBox orgAudit2, @NonNull AppCompatCheckBox orgFail,
      @NonNull AppCompatCheckBox orgPass, @NonNull AppCompatCheckBox productCustom1,
      @NonNull AppCompatCheckBox productCustom2, @NonNull AppCompatCheckBox publicityFail,
      @NonNull AppCompatCheckBox publicityPass, @NonNull ToolbarBinding toolbar,
      @NonNull AppCompatCheckBox townFail, @NonNull AppCompatCheckBox townPass,
      @NonNull UnitView unit) {
    this.rootView = rootView;
    this.applyTime = applyTime;
    this.communityFail = communityFail;
    this.communityPass = communityPass;
    this.countyFail = countyFail;
    this.countyPass = countyPass;
    this.condName1 = condName1;
    this.condName2 = condName2;
    this.condValue1 = condValue1;
    this.condValue2 = condValue2;
    this.orgAudit1 = orgAudit1;
    this.orgAudit2 = orgAudit2;
    this.orgFail = orgFail;
    this.orgPass = orgPass;
    this.productCustom1 = productCustom1;
    this.productCustom2 = productCustom2;
    this.publicityFail = publicityFail;
    this.publicityPass = publicityPass;
    this.toolbar = toolbar;
    this.townFail = townFail;
    this.townPass = townPass;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout at the top of the inflated layout, the one view a caller shows
    // or attaches; every other field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static ActivityQueryAidApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryAidApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent then only supplies
    // layout parameters for the root, and root stays the inflated layout rather than the parent;
    // attaching is done explicitly just below.
    View root = inflater.inflate(R.layout.activity_query_aid_apply, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate never takes this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up every required child view; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks straight to the throw after this block, leaving id holding the
    // resource id that was not found; reaching the return means all twenty-one children were
    // found.
    missingId: {
      id = R.id.applyTime;
      AppCompatTextView applyTime = ViewBindings.findChildViewById(root, id);
      if (applyTime == null) {
        break missingId;
      }

      id = R.id.communityFail;
      AppCompatCheckBox communityFail = ViewBindings.findChildViewById(root, id);
      if (communityFail == null) {
        break missingId;
      }

      id = R.id.communityPass;
      AppCompatCheckBox communityPass = ViewBindings.findChildViewById(root, id);
      if (communityPass == null) {
        break missingId;
      }

      id = R.id.countyFail;
      AppCompatCheckBox countyFail = ViewBindings.findChildViewById(root, id);
      if (countyFail == null) {
        break missingId;
      }

      id = R.id.countyPass;
      AppCompatCheckBox countyPass = ViewBindings.findChildViewById(root, id);
      if (countyPass == null) {
        break missingId;
      }

      // The layout ids here and below differ from the field names: etCondName1 fills condName1,
      // toolbar_layout fills toolbar and tv_unit fills unit.
      id = R.id.etCondName1;
      DisBaseQueryView condName1 = ViewBindings.findChildViewById(root, id);
      if (condName1 == null) {
        break missingId;
      }

      id = R.id.etCondName2;
      DisBaseQueryView condName2 = ViewBindings.findChildViewById(root, id);
      if (condName2 == null) {
        break missingId;
      }

      id = R.id.etCondValue1;
      DisBaseQueryView condValue1 = ViewBindings.findChildViewById(root, id);
      if (condValue1 == null) {
        break missingId;
      }

      id = R.id.etCondValue2;
      DisBaseQueryView condValue2 = ViewBindings.findChildViewById(root, id);
      if (condValue2 == null) {
        break missingId;
      }

      id = R.id.orgAudit1;
      AppCompatCheckBox orgAudit1 = ViewBindings.findChildViewById(root, id);
      if (orgAudit1 == null) {
        break missingId;
      }

      id = R.id.orgAudit2;
      AppCompatCheckBox orgAudit2 = ViewBindings.findChildViewById(root, id);
      if (orgAudit2 == null) {
        break missingId;
      }

      id = R.id.orgFail;
      AppCompatCheckBox orgFail = ViewBindings.findChildViewById(root, id);
      if (orgFail == null) {
        break missingId;
      }

      id = R.id.orgPass;
      AppCompatCheckBox orgPass = ViewBindings.findChildViewById(root, id);
      if (orgPass == null) {
        break missingId;
      }

      id = R.id.productCustom1;
      AppCompatCheckBox productCustom1 = ViewBindings.findChildViewById(root, id);
      if (productCustom1 == null) {
        break missingId;
      }

      id = R.id.productCustom2;
      AppCompatCheckBox productCustom2 = ViewBindings.findChildViewById(root, id);
      if (productCustom2 == null) {
        break missingId;
      }

      id = R.id.publicityFail;
      AppCompatCheckBox publicityFail = ViewBindings.findChildViewById(root, id);
      if (publicityFail == null) {
        break missingId;
      }

      id = R.id.publicityPass;
      AppCompatCheckBox publicityPass = ViewBindings.findChildViewById(root, id);
      if (publicityPass == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar child is found as a plain View and only then wrapped in its own
      // ToolbarBinding; a missing toolbar breaks out before bind is reached.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.townFail;
      AppCompatCheckBox townFail = ViewBindings.findChildViewById(root, id);
      if (townFail == null) {
        break missingId;
      }

      id = R.id.townPass;
      AppCompatCheckBox townPass = ViewBindings.findChildViewById(root, id);
      if (townPass == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      UnitView unit = ViewBindings.findChildViewById(root, id);
      if (unit == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, and the argument
      // order must match the constructor's parameter order exactly.
      return new ActivityQueryAidApplyBinding((ConstraintLayout) root, applyTime,
          communityFail, communityPass, countyFail, countyPass, condName1, condName2, condValue1,
          condValue2, orgAudit1, orgAudit2, orgFail, orgPass, productCustom1, productCustom2,
          publicityFail, publicityPass, binding_toolbar, townFail, townPass, unit);
    }
    // Example: if the layout lacked orgFail, the break leaves id equal to R.id.orgFail, so the
    // message ends with the full resource name of orgFail.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
