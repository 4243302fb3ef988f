/*
 * Gives ItemCheckBoxBinding a one-flag rebind cycle, each read and write under the instance lock.
 * invalidateAll sets the flag and requests a rebind. executeBindings clears it without updating
 * any view, and hasPendingBindings reports it. setVariable and onFieldChange neither store nor
 * react to anything.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welrevex.mvi.R;

public class ItemCheckBoxBindingImpl extends ItemCheckBoxBinding  {

    // View ids mapped to their binding index.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only two of the three view fields appear here: chkItem at 1 and ivCondition at 2; clItem
        // is absent.
        sViewsWithIds.put(R.id.chkItem, 1);
        sViewsWithIds.put(R.id.ivCondition, 2);
    }

    public ItemCheckBoxBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatCheckBox chkItem,
            ConstraintLayout clItem, AppCompatImageView ivCondition) {
        // Forwards the three views in the base constructor's order.
        super(bindingComponent, root, chkItem, clItem, ivCondition);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Marks the whole binding dirty with the single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        // Issued after the lock is released.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while the flag is nonzero, that is between invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, keeping nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind on a field change.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The pass writes no view; it only returns the flag to 0.
            mDirtyFlags = 0;
        }
    }

    /**
     * Set to 0x1 by invalidateAll and back to 0 by executeBindings.
     */
    public long mDirtyFlags;
}
