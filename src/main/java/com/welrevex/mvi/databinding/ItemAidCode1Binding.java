/*
 * Declares the data-binding base for the item_aid_code1 layout, holding six view references. Both
 * inflate forms hand layout inflation to ViewDataBinding.inflateInternal with the default binding
 * component. The concrete ItemAidCode1BindingImpl supplies the rebind logic.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.welrevex.mvi.R;

public abstract class ItemAidCode1Binding extends ViewDataBinding {
  @NonNull
  public final ShapeButton btnType;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final TextView tvNameTip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvSubsidyMoney;

  @NonNull
  public final AppCompatTextView tvSuitableObject;

  /**
   * The parameter order differs from the field order: tvName comes before tvSubsidyMoney, and
   * tvNameTip before tvSuitableObject. Callers must follow this list, since the TextView and
   * AppCompatTextView arguments could otherwise be swapped unnoticed.
   */
  public ItemAidCode1Binding(DataBindingComponent _bindingComponent, View _root,
      ShapeButton btnType, AppCompatImageView ivImg, TextView tvName, AppCompatTextView tvSubsidyMoney,
      TextView tvNameTip, AppCompatTextView tvSuitableObject) {
    // Passes 0 as the local field count, so the base class tracks no observable fields for this
    // binding.
    super((Object) _bindingComponent, _root, 0);
    this.btnType = btnType;
    this.ivImg = ivImg;
    this.tvNameTip = tvNameTip;
    this.tvName = tvName;
    this.tvSubsidyMoney = tvSubsidyMoney;
    this.tvSuitableObject = tvSuitableObject;
  }

  @NonNull
  public static ItemAidCode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handed through unchanged, unlike the view-binding classes that attach by
    // hand.
    return ViewDataBinding.<ItemAidCode1Binding>inflateInternal(inflater, R.layout.item_aid_code1, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAidCode1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as above with a null parent and no attaching.
    return ViewDataBinding.<ItemAidCode1Binding>inflateInternal(inflater, R.layout.item_aid_code1, null, false, DataBindingUtil.getDefaultComponent());
  }
}
