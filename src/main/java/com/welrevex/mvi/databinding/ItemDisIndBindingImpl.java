/*
 * Adds the rebinding cycle to the item_dis_ind binding and keeps a static table pairing three view
 * ids with indexes 1 to 3. invalidateAll, hasPendingBindings and executeBindings share one
 * dirty-flag field under the instance lock, and executeBindings only clears the flag, writing
 * nothing to the views.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.welrevex.mvi.R;

public class ItemDisIndBindingImpl extends ItemDisIndBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb, 1);
        sViewsWithIds.put(R.id.ivCondition, 2);
        sViewsWithIds.put(R.id.tvName, 3);
    }

    /**
     * Holds either 0, meaning nothing is pending, or 1, meaning everything is invalidated. Within
     * this class every read and write happens inside synchronized (this).
     */
    public long mDirtyFlags;

    public ItemDisIndBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root, AppCompatCheckBox cbSelect, AppCompatImageView ivCondition,
        AppCompatTextView tvName) {
        super(bindingComponent, root, cbSelect, ivCondition, tvName);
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
        // Returns false for every change, so an observed field change never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

}
