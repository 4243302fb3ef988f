/*
 * Inflates the activity_dis_list layout, whose root is a CoordinatorLayout, and binds its check
 * box, floating button, search field, list, toolbar and text views into final fields. The inflate
 * overloads look up each required id in a fixed order. They either return a populated binding or
 * throw with the name of the first missing id. After construction the fields never change.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welrevex.mvi.R;
import com.welrevex.mvi.view.ClearEditText;
import com.welrevex.mvi.view.UnitView;

public final class ActivityDisListBinding implements ViewBinding {
  /**
   * rootView is the CoordinatorLayout returned by inflation; it is a different view from
   * rootLayout, which is the child with id root.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox noUnitCheckBox;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ClearEditText inputEditText;

  @NonNull
  public final LinearLayoutCompat searchLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from the child id root; this is not the same object as rootView.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  /**
   * Here toolbar is a Toolbar view itself, not a nested ToolbarBinding as on the other screens.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView deleteText;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final AppCompatTextView submitText;

  @NonNull
  public final UnitView unitView;

  @NonNull
  public final AppCompatTextView warnText;

  /**
   * Assigns the views as given with no checks; only inflate verifies that they exist.
   */
  public ActivityDisListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox noUnitCheckBox, @NonNull FloatingActionButton floatingActionButton,
      @NonNull ClearEditText inputEditText, @NonNull LinearLayoutCompat searchLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat rootLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView deleteText,
      @NonNull AppCompatTextView descText, @NonNull AppCompatTextView headerTitle,
      @NonNull AppCompatTextView submitText, @NonNull UnitView unitView,
      @NonNull AppCompatTextView warnText) {
    this.rootView = rootView;
    this.noUnitCheckBox = noUnitCheckBox;
    this.floatingActionButton = floatingActionButton;
    this.inputEditText = inputEditText;
    this.searchLayout = searchLayout;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.deleteText = deleteText;
    this.descText = descText;
    this.headerTitle = headerTitle;
    this.submitText = submitText;
    this.unitView = unitView;
    this.warnText = warnText;
  }

  /**
   * Returns the CoordinatorLayout at the top of the inflated hierarchy.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and without layout params derived
   * from a parent.
   */
  @NonNull
  public static ActivityDisListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only to build layout params; attaching happens next and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dis_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw, leaving id as the id that
    // failed.
    missingId: {
      id = R.id.cb_no_unit;
      CheckBox noUnitCheckBox = ViewBindings.findChildViewById(root, id);
      if (noUnitCheckBox == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(root, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.input_et;
      ClearEditText inputEditText = ViewBindings.findChildViewById(root, id);
      if (inputEditText == null) {
        break missingId;
      }

      // ivBack and ivDone are required as well: if either is missing, inflate throws here.
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDone;
      AppCompatTextView ivDone = ViewBindings.findChildViewById(root, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat searchLayout = ViewBindings.findChildViewById(root, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayoutCompat rootLayout = ViewBindings.findChildViewById(root, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The view with id toolbar must be a Toolbar, or this assignment fails with a
      // ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatTextView deleteText = ViewBindings.findChildViewById(root, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView descText = ViewBindings.findChildViewById(root, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(root, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      AppCompatTextView submitText = ViewBindings.findChildViewById(root, id);
      if (submitText == null) {
        break missingId;
      }

      // tv_unit is bound as a UnitView, not as a text view.
      id = R.id.tv_unit;
      UnitView unitView = ViewBindings.findChildViewById(root, id);
      if (unitView == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      AppCompatTextView warnText = ViewBindings.findChildViewById(root, id);
      if (warnText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CoordinatorLayout.
      return new ActivityDisListBinding((CoordinatorLayout) root, noUnitCheckBox,
          floatingActionButton, inputEditText, searchLayout, recyclerView, rootLayout, toolbar,
          deleteText, descText, headerTitle, submitText, unitView, warnText);
    }
    // The reported name has the form package:id/entry, for example ending in id/tv_warn when that
    // view is the first one missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
