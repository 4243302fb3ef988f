/*
 * Abstract data binding for the item_rad layout that exposes its name and selection text views as
 * fields. Both inflate overloads go through ViewDataBinding.inflateInternal with the default
 * binding component, and the one without a parent inflates the view detached. The tracking of
 * rebind state is left to ItemRadBindingImpl.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevex.mvi.R;

public abstract class ItemRadBinding extends ViewDataBinding {

    @NonNull
    public static ItemRadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemRadBinding>inflateInternal(inflater, R.layout.item_rad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRadBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ItemRadBinding>inflateInternal(inflater, R.layout.item_rad, null, false, DataBindingUtil.getDefaultComponent());
    }

    public ItemRadBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView tvName, TextView tvSelected) {
        // The Object cast selects the superclass constructor that takes the component as Object,
        // and 0 means no observable fields are tracked.
        super((Object) bindingComponent, root, 0);
        this.tvName = tvName;
        this.tvSelected = tvSelected;
    }
    @NonNull
    public final AppCompatTextView tvName;
    @NonNull
    public final TextView tvSelected;
}
