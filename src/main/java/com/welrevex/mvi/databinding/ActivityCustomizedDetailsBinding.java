/*
 * Inflates the customized-details layout and resolves its image views, setting bars, scroll view,
 * submit button, toolbar and text views into final fields. The two inflate overloads build every
 * instance shown here. They inflate the layout, optionally attach it to a parent, and then look up
 * each required id in a fixed order. They return a populated binding, or throw with the name of
 * the first id not found. Nothing changes after construction.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.R;
import com.welrevex.mvi.view.SettingBar;

public final class ActivityCustomizedDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * imageView1 to imageView4 are bound from the layout ids iv1 to iv4.
   */
  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  /**
   * The setting bar ids are not uniform: settingBar1 and settingBar7 come from sb_1 and sb_7,
   * while settingBar2 to settingBar6 come from sb2 to sb6.
   */
  @NonNull
  public final SettingBar settingBar1;

  @NonNull
  public final SettingBar settingBar2;

  @NonNull
  public final SettingBar settingBar3;

  @NonNull
  public final SettingBar settingBar4;

  @NonNull
  public final SettingBar settingBar5;

  @NonNull
  public final SettingBar settingBar6;

  @NonNull
  public final SettingBar settingBar7;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Bound from the layout id submit.
   */
  @NonNull
  public final ShapeButton submitButton;

  /**
   * This is the binding for the element with id toolbar_layout, not the view itself, and that
   * element's children are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Typed as a plain TextView, unlike the other text fields, to match the type looked up for
   * tv_AccCategory.
   */
  @NonNull
  public final TextView accCategory;

  @NonNull
  public final AppCompatTextView nameTip;

  @NonNull
  public final AppCompatTextView serIntroduction;

  @NonNull
  public final AppCompatTextView suitableObject;

  /**
   * Stores the views as given, in field order, with no lookup or null check; only inflate ensures
   * that every argument was actually found.
   */
  public ActivityCustomizedDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView3, @NonNull AppCompatImageView imageView4,
      @NonNull SettingBar settingBar1, @NonNull SettingBar settingBar2,
      @NonNull SettingBar settingBar3, @NonNull SettingBar settingBar4,
      @NonNull SettingBar settingBar5, @NonNull SettingBar settingBar6,
      @NonNull SettingBar settingBar7, @NonNull NestedScrollView scrollView,
      @NonNull ShapeButton submitButton, @NonNull ToolbarBinding toolbarLayout,
      @NonNull TextView accCategory, @NonNull AppCompatTextView nameTip,
      @NonNull AppCompatTextView serIntroduction, @NonNull AppCompatTextView suitableObject) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.settingBar1 = settingBar1;
    this.settingBar2 = settingBar2;
    this.settingBar3 = settingBar3;
    this.settingBar4 = settingBar4;
    this.settingBar5 = settingBar5;
    this.settingBar6 = settingBar6;
    this.settingBar7 = settingBar7;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.toolbarLayout = toolbarLayout;
    this.accCategory = accCategory;
    this.nameTip = nameTip;
    this.serIntroduction = serIntroduction;
    this.suitableObject = suitableObject;
  }

  /**
   * Returns the outermost view of the inflated layout.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and carries no layout params from a parent.
   */
  @NonNull
  public static ActivityCustomizedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives layout params that match the parent's type;
    // attaching is done separately just below and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_customized_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw after it, leaving id set to
    // the id that failed.
    missingId: {
      id = R.id.iv1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(root, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(root, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(root, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(root, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.sb_1;
      SettingBar settingBar1 = ViewBindings.findChildViewById(root, id);
      if (settingBar1 == null) {
        break missingId;
      }

      id = R.id.sb2;
      SettingBar settingBar2 = ViewBindings.findChildViewById(root, id);
      if (settingBar2 == null) {
        break missingId;
      }

      id = R.id.sb3;
      SettingBar settingBar3 = ViewBindings.findChildViewById(root, id);
      if (settingBar3 == null) {
        break missingId;
      }

      id = R.id.sb4;
      SettingBar settingBar4 = ViewBindings.findChildViewById(root, id);
      if (settingBar4 == null) {
        break missingId;
      }

      id = R.id.sb5;
      SettingBar settingBar5 = ViewBindings.findChildViewById(root, id);
      if (settingBar5 == null) {
        break missingId;
      }

      id = R.id.sb6;
      SettingBar settingBar6 = ViewBindings.findChildViewById(root, id);
      if (settingBar6 == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: if both sb_7 and submit are missing, only
      // sb_7 is named.
      id = R.id.sb_7;
      SettingBar settingBar7 = ViewBindings.findChildViewById(root, id);
      if (settingBar7 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submit;
      ShapeButton submitButton = ViewBindings.findChildViewById(root, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(root, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // ToolbarBinding.bind turns the found view into a typed binding for the views inside it.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.tv_AccCategory;
      TextView accCategory = ViewBindings.findChildViewById(root, id);
      if (accCategory == null) {
        break missingId;
      }

      id = R.id.tv_NameTip;
      AppCompatTextView nameTip = ViewBindings.findChildViewById(root, id);
      if (nameTip == null) {
        break missingId;
      }

      id = R.id.tv_SerIntroduction;
      AppCompatTextView serIntroduction = ViewBindings.findChildViewById(root, id);
      if (serIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_SuitableObject;
      AppCompatTextView suitableObject = ViewBindings.findChildViewById(root, id);
      if (suitableObject == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so the layout's top element must be of that type
      // or this fails with a ClassCastException.
      return new ActivityCustomizedDetailsBinding((LinearLayoutCompat) root, imageView1,
          imageView2, imageView3, imageView4, settingBar1, settingBar2, settingBar3, settingBar4,
          settingBar5, settingBar6, settingBar7, scrollView, submitButton, binding_toolbarLayout,
          accCategory, nameTip, serIntroduction, suitableObject);
    }
    // getResourceName gives a readable name of the form package:id/entry for the exception
    // message, for example ending in id/tv_NameTip when that view is the first one missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
