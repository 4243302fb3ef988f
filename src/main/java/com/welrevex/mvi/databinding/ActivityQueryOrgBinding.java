/*
 * Wraps the views inflated from the activity_query_org layout in typed final fields: age bounds,
 * three condition name and value pairs, one ser and one sit selection pair, the toolbar binding
 * and the unit view. An inflate method inflates the layout, optionally attaches it, looks up each
 * child by id in a fixed order and builds the binding. A missing child ends the call with a
 * NullPointerException naming that id. It reuses several ids also read by ActivityQueryBinding,
 * but has no cardStatus, checkData, sitName2 or sitValue2.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.CondSelectionView;
import com.welrevex.mvi.view.DisBaseQueryView;
import com.welrevex.mvi.view.RegexEditText;
import com.welrevex.mvi.view.UnitView;

public final class ActivityQueryOrgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to id etAgeMax, and ageMin to etAgeMin; no check here relates the two.
   */
  @NonNull
  public final RegexEditText ageMax;

  @NonNull
  public final RegexEditText ageMin;

  @NonNull
  public final DisBaseQueryView condName1;

  @NonNull
  public final DisBaseQueryView condName2;

  @NonNull
  public final DisBaseQueryView condName3;

  @NonNull
  public final DisBaseQueryView condValue1;

  @NonNull
  public final DisBaseQueryView condValue2;

  @NonNull
  public final DisBaseQueryView condValue3;

  @NonNull
  public final CondSelectionView serName1;

  @NonNull
  public final CondSelectionView serValue1;

  @NonNull
  public final CondSelectionView sitName1;

  @NonNull
  public final CondSelectionView sitValue1;

  /**
   * Nested binding for the view with id toolbar_layout rather than that View.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final UnitView unit;

  /**
   * Stores the views as given. inflate builds it positionally, and several parameters share a
   * type, so argument order must match this signature or fields get the wrong views.
   */
  public ActivityQueryOrgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegexEditText ageMax, @NonNull RegexEditText ageMin,
      @NonNull DisBaseQueryView condName1, @NonNull DisBaseQueryView condName2,
      @NonNull DisBaseQueryView condName3, @NonNull DisBaseQueryView condValue1,
      @NonNull DisBaseQueryView condValue2, @NonNull DisBaseQueryView condValue3,
      @NonNull CondSelectionView serName1, @NonNull CondSelectionView serValue1,
      @NonNull CondSelectionView sitName1, @NonNull CondSelectionView sitValue1,
      @NonNull ToolbarBinding toolbar, @NonNull UnitView unit) {
    this.rootView = rootView;
    this.ageMax = ageMax;
    this.ageMin = ageMin;
    this.condName1 = condName1;
    this.condName2 = condName2;
    this.condName3 = condName3;
    this.condValue1 = condValue1;
    this.condValue2 = condValue2;
    this.condValue3 = condValue3;
    this.serName1 = serName1;
    this.serValue1 = serValue1;
    this.sitName1 = sitName1;
    this.sitValue1 = sitValue1;
    this.toolbar = toolbar;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent only supplies layout parameters, and root is the
    // inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_query_org, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up every required child view; the first missing one is reported by its id.
    int id;
    // Any failed lookup jumps to the throw with id still set to the missing resource id; only when
    // all fourteen children resolve is the binding returned.
    missingId: {
      id = R.id.etAgeMax;
      RegexEditText ageMax = ViewBindings.findChildViewById(root, id);
      if (ageMax == null) {
        break missingId;
      }

      id = R.id.etAgeMin;
      RegexEditText ageMin = ViewBindings.findChildViewById(root, id);
      if (ageMin == null) {
        break missingId;
      }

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

      id = R.id.etCondName3;
      DisBaseQueryView condName3 = ViewBindings.findChildViewById(root, id);
      if (condName3 == null) {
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

      id = R.id.etCondValue3;
      DisBaseQueryView condValue3 = ViewBindings.findChildViewById(root, id);
      if (condValue3 == null) {
        break missingId;
      }

      id = R.id.etSerName1;
      CondSelectionView serName1 = ViewBindings.findChildViewById(root, id);
      if (serName1 == null) {
        break missingId;
      }

      id = R.id.etSerValue1;
      CondSelectionView serValue1 = ViewBindings.findChildViewById(root, id);
      if (serValue1 == null) {
        break missingId;
      }

      id = R.id.etSitName1;
      CondSelectionView sitName1 = ViewBindings.findChildViewById(root, id);
      if (sitName1 == null) {
        break missingId;
      }

      id = R.id.etSitValue1;
      CondSelectionView sitValue1 = ViewBindings.findChildViewById(root, id);
      if (sitValue1 == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      // bind runs only after the null check, on the view found under toolbar_layout.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_unit;
      UnitView unit = ViewBindings.findChildViewById(root, id);
      if (unit == null) {
        break missingId;
      }

      // Requires the layout's top element to be a ConstraintLayout for this cast.
      return new ActivityQueryOrgBinding((ConstraintLayout) root, ageMax, ageMin, condName1,
          condName2, condName3, condValue1, condValue2, condValue3, serName1, serValue1, sitName1,
          sitValue1, binding_toolbar, unit);
    }
    // Example: without etSerValue1 in the layout, id stays R.id.etSerValue1, and its full resource
    // name ends the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
