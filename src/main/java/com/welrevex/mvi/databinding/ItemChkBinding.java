/*
 * Gives typed access to the one check box of the item_chk layout. Its two static inflate methods
 * hand the inflation to ViewDataBinding.inflateInternal with the default binding component, and
 * rebinding is left to a concrete subclass.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevex.mvi.R;

public abstract class ItemChkBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;

    public ItemChkBinding(DataBindingComponent bindingComponent, View root,
        AppCompatCheckBox checkBox) {
        // Zero tells ViewDataBinding to track no observable local fields, so no field change can
        // trigger a rebind.
        super((Object) bindingComponent, root, 0);
        this.checkBox = checkBox;
    }

    @NonNull
    public static ItemChkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_chk, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChkBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the view comes back detached and gets no layout params
        // from a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_chk, null, false,
            DataBindingUtil.getDefaultComponent());
    }
}
