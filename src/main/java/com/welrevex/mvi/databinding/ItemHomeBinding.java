/*
 * Exposes the icon, the text and the RelativeLayout container of the item_home layout as final
 * fields set once in the constructor. Static inflate methods hand inflation to
 * ViewDataBinding.inflateInternal with the default binding component.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevex.mvi.R;

public abstract class ItemHomeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivItemHome;

    @NonNull
    public final RelativeLayout layoutItemHome;

    @NonNull
    public final AppCompatTextView tvItemHome;

    public ItemHomeBinding(DataBindingComponent bindingComponent, View root,
        AppCompatImageView ivItemHome, RelativeLayout layoutItemHome, AppCompatTextView tvItemHome) {
        // A local field count of zero leaves nothing observed, so field changes never schedule a
        // rebind.
        super((Object) bindingComponent, root, 0);
        this.ivItemHome = ivItemHome;
        this.layoutItemHome = layoutItemHome;
        this.tvItemHome = tvItemHome;
    }

    @NonNull
    public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // A non-null root supplies layout params to the inflated view, and attachToRoot decides
        // whether the view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_home, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_home, null, false,
            DataBindingUtil.getDefaultComponent());
    }

}
