/*
 * Exposes the phone icon and two text views of the item_committee layout as final fields, filled
 * once through the constructor. Static inflate methods delegate to ViewDataBinding.inflateInternal
 * with the default binding component, and a subclass supplies the dirty-flag rebinding cycle.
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

import com.welrevex.mvi.R;

public abstract class ItemCommitteeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivPhone;

    @NonNull
    public final TextView tvValue1;

    @NonNull
    public final TextView tvValue2;

    public ItemCommitteeBinding(DataBindingComponent bindingComponent, View root,
        AppCompatImageView ivPhone, TextView tvValue1, TextView tvValue2) {
        // Zero local field count means the binding observes no fields, so field changes never
        // schedule a rebind.
        super((Object) bindingComponent, root, 0);
        this.ivPhone = ivPhone;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
    }

    @NonNull
    public static ItemCommitteeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies layout params for the inflated view even when attachToRoot is
        // false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_committee, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCommitteeBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_committee, null, false,
            DataBindingUtil.getDefaultComponent());
    }
}
