/*
 * Holds the seven views of a product card as final fields, so code filling a card uses them
 * directly instead of looking them up by id. A concrete subclass passes the views to the
 * constructor in parameter order.
 */
package com.welrevex.mvi.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;

/**
 * Binding of item_product (a product card of the customised-aid lists), in the view order that
 * DataBinderMapperImpl hands to ItemProductBindingImpl.
 */
public abstract class ItemProductBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivProductImage;

    @NonNull
    public final TextView tvAllowance;

    @NonNull
    public final TextView tvCurrentPrice;

    @NonNull
    public final TextView tvOrgName;

    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final TextView tvProductName;

    @NonNull
    public final ShapeButton tvStateTag;

    public ItemProductBinding(DataBindingComponent bindingComponent, View root, ImageView ivProductImage,
        TextView tvAllowance, TextView tvCurrentPrice, TextView tvOrgName, TextView tvOriginalPrice,
        TextView tvProductName, ShapeButton tvStateTag) {
        // The 0 tells ViewDataBinding that this binding observes no fields for changes.
        super((Object) bindingComponent, root, 0);
        this.ivProductImage = ivProductImage;
        this.tvAllowance = tvAllowance;
        this.tvCurrentPrice = tvCurrentPrice;
        this.tvOrgName = tvOrgName;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvProductName = tvProductName;
        this.tvStateTag = tvStateTag;
    }
}
