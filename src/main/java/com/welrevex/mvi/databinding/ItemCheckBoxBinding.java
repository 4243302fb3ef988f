/*
 * Declares the data-binding base for the item_check_box layout, keeping a check box, a constraint
 * container and an image. Both inflate forms go through ViewDataBinding.inflateInternal with the
 * default binding component. The concrete rebind behaviour comes from ItemCheckBoxBindingImpl.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevex.mvi.R;

public abstract class ItemCheckBoxBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox chkItem;

  /**
   * clItem is held like the other views but has no entry in ItemCheckBoxBindingImpl's id map.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatImageView ivCondition;

  /**
   * Parameter order matches field order here: check box, container, image.
   */
  public ItemCheckBoxBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatCheckBox chkItem, ConstraintLayout clItem, AppCompatImageView ivCondition) {
    // Passing 0 local fields leaves no observable to watch.
    super((Object) _bindingComponent, _root, 0);
    this.chkItem = chkItem;
    this.clItem = clItem;
    this.ivCondition = ivCondition;
  }

  @NonNull
  public static ItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag and parent go straight to inflateInternal.
    return ViewDataBinding.<ItemCheckBoxBinding>inflateInternal(inflater, R.layout.item_check_box, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<ItemCheckBoxBinding>inflateInternal(inflater, R.layout.item_check_box, null, false, DataBindingUtil.getDefaultComponent());
  }
}
