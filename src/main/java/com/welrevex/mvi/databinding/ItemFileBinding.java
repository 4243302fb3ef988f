/*
 * Holds the icon, name and description views of the item_file layout as final fields set once in
 * the constructor. Static inflate methods delegate to ViewDataBinding.inflateInternal with the
 * default binding component.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevex.mvi.R;

public abstract class ItemFileBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvName;

    public ItemFileBinding(DataBindingComponent bindingComponent, View root,
        AppCompatImageView ivIcon, AppCompatTextView tvName, AppCompatTextView tvDescription) {
        // Zero observable local fields means data changes never mark the binding dirty on their
        // own.
        super((Object) bindingComponent, root, 0);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.tvDescription = tvDescription;
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_file, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root view is in no container until a caller
        // adds it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_file, null, false,
            DataBindingUtil.getDefaultComponent());
    }
}
