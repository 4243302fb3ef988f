/*
 * Wraps the views inflated from the activity_query layout in typed final fields: selection views,
 * age bounds, condition query views, the toolbar binding and the unit view. The inflate methods
 * inflate the layout, optionally attach it to a parent, resolve each required child by id in a
 * fixed order and hand them to the constructor. A missing child stops construction with a
 * NullPointerException naming its id.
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

public final class ActivityQueryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CondSelectionView cardStatus;

  @NonNull
  public final CondSelectionView checkData;

  /**
   * Bound to id etAgeMax, while ageMin is bound to etAgeMin; this class never compares the two
   * values.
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

  /**
   * Bound to etSerName1. The ser, sit and cond fields all drop the et prefix of their layout ids,
   * so renaming an id means editing the lookup in inflate, not this field.
   */
  @NonNull
  public final CondSelectionView serName1;

  @NonNull
  public final CondSelectionView serValue1;

  @NonNull
  public final CondSelectionView sitName1;

  @NonNull
  public final CondSelectionView sitName2;

  @NonNull
  public final CondSelectionView sitValue1;

  @NonNull
  public final CondSelectionView sitValue2;

  /**
   * Nested binding built from the view with id toolbar_layout, not the View itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final UnitView unit;

  /**
   * Assigns without checks. inflate passes the views positionally, and eight parameters share the
   * CondSelectionView type and six share DisBaseQueryView, so a swapped argument compiles but
   * binds the wrong view.
   */
  public ActivityQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CondSelectionView cardStatus, @NonNull CondSelectionView checkData,
      @NonNull RegexEditText ageMax, @NonNull RegexEditText ageMin,
      @NonNull DisBaseQueryView condName1, @NonNull DisBaseQueryView condName2,
      @NonNull DisBaseQueryView condName3, @NonNull DisBaseQueryView condValue1,
      @NonNull DisBaseQueryView condValue2, @NonNull DisBaseQueryView condValue3,
      @NonNull CondSelectionView serName1, @NonNull CondSelectionView serValue1,
      @NonNull CondSelectionView sitName1, @NonNull CondSelectionView sitName2,
      @NonNull CondSelectionView sitValue1, @NonNull CondSelectionView sitValue2,
      @NonNull ToolbarBinding toolbar, @NonNull UnitView unit) {
    this.rootView = rootView;
    this.cardStatus = cardStatus;
    this.checkData = checkData;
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
    this.sitName2 = sitName2;
    this.sitValue1 = sitValue1;
    this.sitValue2 = sitValue2;
    this.toolbar = toolbar;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only shapes the root's layout parameters and the
    // returned view is the layout itself; attaching, if asked, happens next.
    View root = inflater.inflate(R.layout.activity_query, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up every required child view; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks to the throw with id still holding the missing view's resource id;
    // the return is reached only when all eighteen children resolve.
    missingId: {
      id = R.id.cardStatus;
      CondSelectionView cardStatus = ViewBindings.findChildViewById(root, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.checkData;
      CondSelectionView checkData = ViewBindings.findChildViewById(root, id);
      if (checkData == null) {
        break missingId;
      }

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

      id = R.id.etSitName2;
      CondSelectionView sitName2 = ViewBindings.findChildViewById(root, id);
      if (sitName2 == null) {
        break missingId;
      }

      id = R.id.etSitValue1;
      CondSelectionView sitValue1 = ViewBindings.findChildViewById(root, id);
      if (sitValue1 == null) {
        break missingId;
      }

      id = R.id.etSitValue2;
      CondSelectionView sitValue2 = ViewBindings.findChildViewById(root, id);
      if (sitValue2 == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View, then wrapped by ToolbarBinding.bind; the null check
      // runs first, so bind never gets null from here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_unit;
      UnitView unit = ViewBindings.findChildViewById(root, id);
      if (unit == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout for this cast, and the argument order
      // must follow the constructor's parameters.
      return new ActivityQueryBinding((ConstraintLayout) root, cardStatus, checkData, ageMax,
          ageMin, condName1, condName2, condName3, condValue1, condValue2, condValue3, serName1,
          serValue1, sitName1, sitName2, sitValue1, sitValue2, binding_toolbar, unit);
    }
    // Example: a layout without etSitValue2 leaves id at R.id.etSitValue2, and the exception
    // message ends with that id's full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
