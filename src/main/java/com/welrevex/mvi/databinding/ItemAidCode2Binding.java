/*
 * Declares the data-binding base for the item_aid_code2 layout, keeping a button, an image and two
 * text views. Inflation in both forms goes through ViewDataBinding.inflateInternal with the
 * default binding component. The rebind logic lives in ItemAidCode2BindingImpl.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.R;

public abstract class ItemAidCode2Binding extends ViewDataBinding {
  @NonNull
  public final ShapeButton btnType;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as a plain TextView here, unlike the AppCompatTextView of the same name in
   * ItemAidCode1Binding.
   */
  @NonNull
  public final TextView tvSubsidyMoney;

  public ItemAidCode2Binding(DataBindingComponent _bindingComponent, View _root,
      ShapeButton btnType, AppCompatImageView ivImg, TextView tvName, TextView tvSubsidyMoney) {
    // A local field count of 0 means the base class watches no observable fields.
    super((Object) _bindingComponent, _root, 0);
    this.btnType = btnType;
    this.ivImg = ivImg;
    this.tvName = tvName;
    this.tvSubsidyMoney = tvSubsidyMoney;
  }

  @NonNull
  public static ItemAidCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forwarded as given; attaching with a null parent is left to the
    // inflater's own rules.
    return ViewDataBinding.<ItemAidCode2Binding>inflateInternal(inflater, R.layout.item_aid_code2, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAidCode2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemAidCode2Binding>inflateInternal(inflater, R.layout.item_aid_code2, null, false, DataBindingUtil.getDefaultComponent());
  }
}
