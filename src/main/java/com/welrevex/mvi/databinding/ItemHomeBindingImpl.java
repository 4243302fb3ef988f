/*
 * Implements the rebinding cycle for the item_home binding and keeps a static table pairing two
 * view ids with indexes 1 and 2. invalidateAll, hasPendingBindings and executeBindings share one
 * dirty-flag field guarded by the instance lock, and executeBindings only resets the flag, leaving
 * the views untouched.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.welrevex.mvi.R;

public class ItemHomeBindingImpl extends ItemHomeBinding {
    /**
     * Built once at class load. A repeated id key would overwrite its earlier index, per
     * SparseIntArray.put.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_home, 1);
        sViewsWithIds.put(R.id.tv_item_home, 2);
    }

    /**
     * Holds 0 when nothing is pending and 1 after invalidateAll. Within this class every access
     * sits in synchronized (this).
     */
    public long mDirtyFlags;

    public ItemHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root,
        AppCompatImageView ivItemHome, RelativeLayout layoutItemHome, AppCompatTextView tvItemHome) {
        super(bindingComponent, root, ivItemHome, layoutItemHome, tvItemHome);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

}
