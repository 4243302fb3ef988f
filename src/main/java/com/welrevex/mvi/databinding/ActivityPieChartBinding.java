/*
 * Gives typed access to the activity_pie_chart layout: a linear layout root holding a pie chart,
 * an inner linear layout, a multi-state container, two material spinners, a smart table, a toolbar
 * subtree and a unit view. The full inflate inflates the layout detached and attaches it on
 * request. It then looks up the eight children by ID in a fixed order and builds the binding only
 * when all are present. The first absent one ends in a NullPointerException carrying its resource
 * name.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bin.david.form.core.SmartTable;
import com.github.mikephil.charting.charts.PieChart;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.welrevex.mvi.R;
import com.welrevex.mvi.view.UnitView;
import com.zy.multistatepage.MultiStateContainer;

public final class ActivityPieChartBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final MultiStateContainer multiStateContainer;

  @NonNull
  public final MaterialSpinner spinner1;

  @NonNull
  public final MaterialSpinner spinner2;

  @NonNull
  public final SmartTable table;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final UnitView tvUnit;

  public ActivityPieChartBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull PieChart chart, @NonNull LinearLayoutCompat linearLayout,
      @NonNull MultiStateContainer multiStateContainer, @NonNull MaterialSpinner spinner1,
      @NonNull MaterialSpinner spinner2, @NonNull SmartTable table, @NonNull ToolbarBinding toolbar,
      @NonNull UnitView tvUnit) {
    this.rootView = rootView;
    this.chart = chart;
    this.linearLayout = linearLayout;
    this.multiStateContainer = multiStateContainer;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.table = table;
    this.toolbar = toolbar;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPieChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater build layout params
    // from it without adding the view, so the view is added once, below, and only on request.
    View root = inflater.inflate(R.layout.activity_pie_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one leads to the throw below.
    int id;
    missingId: {
      id = R.id.chart;
      PieChart chart = ViewBindings.findChildViewById(root, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(root, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.multi_state_container;
      MultiStateContainer multiStateContainer = ViewBindings.findChildViewById(root, id);
      if (multiStateContainer == null) {
        break missingId;
      }

      id = R.id.spinner1;
      MaterialSpinner spinner1 = ViewBindings.findChildViewById(root, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinner2;
      MaterialSpinner spinner2 = ViewBindings.findChildViewById(root, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.table;
      SmartTable table = ViewBindings.findChildViewById(root, id);
      if (table == null) {
        break missingId;
      }

      // This layout gives the toolbar's root the ID toolbarLayout; the view found is passed to
      // ToolbarBinding.bind only after the null check.
      id = R.id.toolbarLayout;
      View toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_unit;
      UnitView tvUnit = ViewBindings.findChildViewById(root, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The two spinners share a type, as do the root and linearLayout, so argument order here is
      // the only thing keeping spinner1 and spinner2, or the two layouts, from being swapped.
      return new ActivityPieChartBinding((LinearLayoutCompat) root, chart, linearLayout,
          multiStateContainer, spinner1, spinner2, table, binding_toolbar, tvUnit);
    }
    // getResourceName maps the ID to the form package:id/entry; a missing table, for example,
    // yields a message ending in the full name for table.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
