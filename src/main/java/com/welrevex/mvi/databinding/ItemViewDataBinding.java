/*
 * Abstract data binding for the item_view_data layout, with no fields or variables of its own.
 * Both inflate overloads call ViewDataBinding.inflateInternal with the default binding component,
 * and the shorter one inflates without a parent and unattached.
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

public abstract class ItemViewDataBinding extends ViewDataBinding {

    @NonNull
    public static ItemViewDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemViewDataBinding>inflateInternal(inflater, R.layout.item_view_data, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewDataBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ItemViewDataBinding>inflateInternal(inflater, R.layout.item_view_data, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Unlike the other data bindings here, the local field count comes from the caller instead of
     * being fixed at 0.
     */
    public ItemViewDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
