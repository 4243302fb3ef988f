/*
 * Abstract data-binding class for view_audit_item that holds eight child views: title and value
 * texts, two RegexEditText fields, a TextInputLayout, a LinearLayoutCompat and two check boxes.
 * The constructor stores each view in a final field, and both inflate overloads pass the layout id
 * and the default component to ViewDataBinding.inflateInternal.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.welrevex.mvi.R;
import com.welrevex.mvi.view.RegexEditText;

public abstract class ViewAuditItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkFail;

  @NonNull
  public final AppCompatCheckBox checkPass;

  @NonNull
  public final RegexEditText etInput;

  @NonNull
  public final RegexEditText etValue;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayoutCompat flagLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvValue;

  /**
   * Parameter order differs from field order (flagLayout second, etValue before etInput); several
   * parameters share a type, so a caller that swaps them still compiles and binds the wrong views.
   */
  public ViewAuditItemBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatCheckBox checkFail, LinearLayoutCompat flagLayout, AppCompatCheckBox checkPass,
      RegexEditText etValue, RegexEditText etInput, TextInputLayout inputLayout,
      AppCompatTextView tvTitle, AppCompatTextView tvValue) {
    // The 0 declares no observable fields, which matches onFieldChange in the implementation
    // returning false for every index.
    super((Object) _bindingComponent, _root, 0);
    this.checkFail = checkFail;
    this.checkPass = checkPass;
    this.etInput = etInput;
    this.etValue = etValue;
    this.inputLayout = inputLayout;
    this.flagLayout = flagLayout;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ViewAuditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without container layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_audit_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAuditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so attaching happens inside inflateInternal rather
    // than by a separate addView.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_audit_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
