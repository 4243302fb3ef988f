/*
 * Abstract data binding for the item_ser_view layout that carries two variables, a ViewData and a
 * Drawable, and exposes the tvCondition text view. Subclasses implement the setters, which store
 * the value and schedule a rebind. The getters return whatever the last setter stored, so they
 * return null until a setter has run.
 */
package com.welrevex.mvi.databinding;

import android.graphics.drawable.Drawable;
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
import com.welrevex.mvi.entity.ViewData;

public abstract class ItemSerViewBinding extends ViewDataBinding {

    @NonNull
    public static ItemSerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemSerViewBinding>inflateInternal(inflater, R.layout.item_ser_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ItemSerViewBinding>inflateInternal(inflater, R.layout.item_ser_view, null, false, DataBindingUtil.getDefaultComponent());
    }

    public ItemSerViewBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView tvCondition) {
        super((Object) bindingComponent, root, 0);
        this.tvCondition = tvCondition;
    }
    // variables
    public ViewData mViewData;
    /**
     * Read by the subclass's executeBindings to set the start drawable of tvCondition; null is
     * allowed.
     */
    public Drawable mDrawable;
    public final AppCompatTextView tvCondition;
    /**
     * Implementations raise the viewData dirty bit, so the next binding pass refreshes the text of
     * tvCondition.
     */
    public abstract void setViewData(@Nullable ViewData viewData);
    @Nullable
    public ViewData getViewData() {
        return mViewData;
    }
    /**
     * Implementations raise the drawable dirty bit, and that bit alone refreshes only the
     * drawable, not the text.
     */
    public abstract void setDrawable(@Nullable Drawable drawable);
    @Nullable
    public Drawable getDrawable() {
        return mDrawable;
    }
}
