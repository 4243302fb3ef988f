/*
 * Declares a data-binding base for the item_aid_code layout that exposes no view fields. Both
 * inflate forms defer to ViewDataBinding.inflateInternal with the default component, and
 * ItemAidCodeBindingImpl supplies the rebind logic.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevex.mvi.R;

public abstract class ItemAidCodeBinding extends ViewDataBinding {
  /**
   * Unlike the sibling bases, the component is taken as Object and the local field count is
   * caller-chosen rather than fixed at 0.
   */
  public ItemAidCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemAidCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forwarded unchanged to inflateInternal.
    return ViewDataBinding.<ItemAidCodeBinding>inflateInternal(inflater, R.layout.item_aid_code, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAidCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ItemAidCodeBinding>inflateInternal(inflater, R.layout.item_aid_code, null, false, DataBindingUtil.getDefaultComponent());
  }
}
