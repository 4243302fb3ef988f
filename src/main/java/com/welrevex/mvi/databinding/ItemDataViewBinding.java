/*
 * Wraps the ViewDataLayout root of the item_data_view layout in a ViewBinding. Both inflate
 * methods end in the three-argument one, which inflates without attaching, adds the view to the
 * parent when asked, and casts the root.
 */
package com.welrevex.mvi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welrevex.mvi.R;
import com.welrevex.mvi.view.ViewDataLayout;

public final class ItemDataViewBinding implements ViewBinding {
    @NonNull
    public final ViewDataLayout rootView;

    public ItemDataViewBinding(@NonNull ViewDataLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ViewDataLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDataViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDataViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params while this method
        // keeps control of the addView call.
        View root = inflater.inflate(R.layout.item_data_view, parent, false);
        //noinspection ConstantConditions
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout's root is not a ViewDataLayout.
        return new ItemDataViewBinding((ViewDataLayout) root);
    }
}
