/*
 * Gives typed access to the selection check box, condition icon and name text of the item_dis_ind
 * layout, set once through the constructor. Static inflate methods hand inflation to
 * ViewDataBinding.inflateInternal with the default binding component.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevex.mvi.R;

public abstract class ItemDisIndBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final AppCompatImageView ivCondition;

    @NonNull
    public final AppCompatTextView tvName;

    public ItemDisIndBinding(DataBindingComponent bindingComponent, View root,
        AppCompatCheckBox cbSelect, AppCompatImageView ivCondition, AppCompatTextView tvName) {
        // Zero local fields means nothing is observed, so changes to data objects never mark this
        // binding dirty.
        super((Object) bindingComponent, root, 0);
        this.cbSelect = cbSelect;
        this.ivCondition = ivCondition;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemDisIndBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root lends its layout params to the inflated view, and attachToRoot decides
        // whether the view is also added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_dis_ind, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDisIndBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_dis_ind, null, false,
            DataBindingUtil.getDefaultComponent());
    }
}
