/*
 * Implements the rebinding cycle for the item_committee binding and keeps a static table pairing
 * its three view ids with indexes 1 to 3. One dirty-flag field, guarded by the instance lock,
 * links the steps: invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it without touching any view.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.welrevex.mvi.R;

public class ItemCommitteeBindingImpl extends ItemCommitteeBinding {
    /**
     * Built once in the static block when the class loads. Each put pairs a view id with a
     * distinct index, and a repeated id would replace its earlier entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_value1, 1);
        sViewsWithIds.put(R.id.tv_value2, 2);
        sViewsWithIds.put(R.id.iv_phone, 3);
    }

    public long mDirtyFlags;

    public ItemCommitteeBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root,
        AppCompatImageView ivPhone, TextView tvValue1, TextView tvValue2) {
        super(bindingComponent, root, ivPhone, tvValue1, tvValue2);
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
