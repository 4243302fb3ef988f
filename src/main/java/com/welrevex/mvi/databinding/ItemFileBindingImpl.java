/*
 * Implements the rebinding cycle for the item_file binding and keeps a static table pairing six
 * view ids with indexes 1 to 6. A single dirty-flag field under the instance lock ties the methods
 * together: invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and
 * executeBindings clears it without writing to any view.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.welrevex.mvi.R;

public class ItemFileBindingImpl extends ItemFileBinding {
    /**
     * Filled once at class load. Each put pairs an id with the next index, and a repeated id would
     * replace the earlier entry.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.pb_received, 3);
        sViewsWithIds.put(R.id.tv_description, 4);
        sViewsWithIds.put(R.id.tv_count, 5);
        sViewsWithIds.put(R.id.iv_state, 6);
    }

    public long mDirtyFlags;

    public ItemFileBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root,
        AppCompatImageView ivIcon, AppCompatTextView tvName, AppCompatTextView tvDescription) {
        super(bindingComponent, root, ivIcon, tvName, tvDescription);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Runs outside the synchronized block, so the lock is not held during the rebind request.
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
