/*
 * Binds the query-team layout R.layout.activity_query_team to typed references for its controls.
 * inflate builds the view tree and looks up each required child by ID. It wraps the toolbar
 * include in its own ToolbarBinding and passes everything to the constructor. Callers use getRoot
 * as the screen's content and the public fields to read or drive the check boxes, inputs and
 * selection views. If a required child is absent, no binding is returned and a
 * NullPointerException names the first missing resource. All fields are final, so the references
 * stay fixed for the binding's lifetime.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.CondSelectionView;
import com.welrevex.mvi.view.DisBaseQueryView;
import com.welrevex.mvi.view.RegexEditText;
import com.welrevex.mvi.view.UnitView;

public final class ActivityQueryTeamBinding implements ViewBinding {
  /**
   * The inflated root. inflate casts it to ConstraintLayout, so the layout's top element must be a
   * ConstraintLayout or a subclass, or the cast throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox1;

  @NonNull
  public final AppCompatCheckBox checkBox2;

  @NonNull
  public final RegexEditText ageMaxInput;

  @NonNull
  public final RegexEditText ageMinInput;

  @NonNull
  public final DisBaseQueryView condName1View;

  @NonNull
  public final DisBaseQueryView condName2View;

  @NonNull
  public final DisBaseQueryView condValue1View;

  @NonNull
  public final DisBaseQueryView condValue2View;

  @NonNull
  public final CondSelectionView teamTypeSelection;

  /**
   * Holds a nested binding rather than a view. inflate passes the view found under
   * R.id.toolbar_layout through ToolbarBinding.bind, and the toolbar's own children are reached
   * through this object.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final UnitView unitView;

  /**
   * Stores the references exactly as given, with no checks of its own. The non-null guarantee on
   * each field comes from inflate, which only calls this constructor after every lookup has
   * succeeded.
   */
  public ActivityQueryTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox1, @NonNull AppCompatCheckBox checkBox2,
      @NonNull RegexEditText ageMaxInput, @NonNull RegexEditText ageMinInput,
      @NonNull DisBaseQueryView condName1View, @NonNull DisBaseQueryView condName2View,
      @NonNull DisBaseQueryView condValue1View, @NonNull DisBaseQueryView condValue2View,
      @NonNull CondSelectionView teamTypeSelection, @NonNull ToolbarBinding toolbarBinding,
      @NonNull UnitView unitView) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.ageMaxInput = ageMaxInput;
    this.ageMinInput = ageMinInput;
    this.condName1View = condName1View;
    this.condName2View = condName2View;
    this.condValue1View = condValue1View;
    this.condValue2View = condValue2View;
    this.teamTypeSelection = teamTypeSelection;
    this.toolbarBinding = toolbarBinding;
    this.unitView = unitView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_* attributes are not resolved against
    // any parent. The caller attaches the root later, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the step below adds the root instead. The parent
    // is still passed so that layout parameters are generated from it. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_query_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required child views are looked up in turn; the first missing one is reported below.
    int id;
    // A lookup that fails breaks out of this labelled block, which skips the constructor call.
    // Because id is reassigned before each lookup, after a break it holds the ID that was missing.
    // Checks stop at the first gap, so only one ID is reported even when several views are absent.
    missingId: {
      id = R.id.ck1;
      AppCompatCheckBox checkBox1 = ViewBindings.findChildViewById(root, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.ck2;
      AppCompatCheckBox checkBox2 = ViewBindings.findChildViewById(root, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.etAgeMax;
      RegexEditText ageMaxInput = ViewBindings.findChildViewById(root, id);
      if (ageMaxInput == null) {
        break missingId;
      }

      id = R.id.etAgeMin;
      RegexEditText ageMinInput = ViewBindings.findChildViewById(root, id);
      if (ageMinInput == null) {
        break missingId;
      }

      id = R.id.etCondName1;
      DisBaseQueryView condName1View = ViewBindings.findChildViewById(root, id);
      if (condName1View == null) {
        break missingId;
      }

      id = R.id.etCondName2;
      DisBaseQueryView condName2View = ViewBindings.findChildViewById(root, id);
      if (condName2View == null) {
        break missingId;
      }

      id = R.id.etCondValue1;
      DisBaseQueryView condValue1View = ViewBindings.findChildViewById(root, id);
      if (condValue1View == null) {
        break missingId;
      }

      id = R.id.etCondValue2;
      DisBaseQueryView condValue2View = ViewBindings.findChildViewById(root, id);
      if (condValue2View == null) {
        break missingId;
      }

      id = R.id.team_type;
      CondSelectionView teamTypeSelection = ViewBindings.findChildViewById(root, id);
      if (teamTypeSelection == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarBinding = ViewBindings.findChildViewById(root, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // Binding happens only after the null check. ToolbarBinding.bind then runs its own lookups
      // inside the included view and can fail on its own missing children.
      ToolbarBinding binding_toolbarBinding = ToolbarBinding.bind(toolbarBinding);

      id = R.id.tv_unit;
      UnitView unitView = ViewBindings.findChildViewById(root, id);
      if (unitView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups, from ck1 through tv_unit, returned a view.
      return new ActivityQueryTeamBinding((ConstraintLayout) root, checkBox1, checkBox2,
          ageMaxInput, ageMinInput, condName1View, condName2View, condValue1View, condValue2View,
          teamTypeSelection, binding_toolbarBinding, unitView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // For example, a missing tv_unit gives a message ending in id/tv_unit.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
