/*
 * Holds final references to the five text views of the item_notice layout, set once by the
 * constructor. Static inflate methods pass the layout and the default binding component to
 * ViewDataBinding.inflateInternal, and the abstract class leaves the rebinding cycle to a
 * subclass.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevex.mvi.R;

public abstract class ItemNoticeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvNoticeA;

    @NonNull
    public final AppCompatTextView tvNoticeB;

    @NonNull
    public final AppCompatTextView tvNoticeC;

    @NonNull
    public final AppCompatTextView tvNoticeD;

    @NonNull
    public final AppCompatTextView tvNoticeE;

    public ItemNoticeBinding(DataBindingComponent bindingComponent, View root,
        AppCompatTextView tvNoticeA, AppCompatTextView tvNoticeB, AppCompatTextView tvNoticeC,
        AppCompatTextView tvNoticeD, AppCompatTextView tvNoticeE) {
        // Zero local fields means no observable value is tracked, so field changes never mark the
        // binding dirty.
        super((Object) bindingComponent, root, 0);
        this.tvNoticeA = tvNoticeA;
        this.tvNoticeB = tvNoticeB;
        this.tvNoticeC = tvNoticeC;
        this.tvNoticeD = tvNoticeD;
        this.tvNoticeE = tvNoticeE;
    }

    @NonNull
    public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root lends layout params to the inflated view, and attachToRoot decides
        // whether the view is also added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_notice, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the view is returned detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_notice, null, false,
            DataBindingUtil.getDefaultComponent());
    }
}
