/*
 * Implements ItemAidCodeBinding's rebind cycle with one dirty flag guarded by the instance lock.
 * invalidateAll marks it dirty and requests a rebind. executeBindings clears the flag without
 * touching any view, and hasPendingBindings reports it.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.welrevex.mvi.R;

public class ItemAidCodeBindingImpl extends ItemAidCodeBinding  {

    // View ids mapped to their binding index.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Five ids, indexes 1 to 5, although the base class keeps no field for any of these views.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.btnType, 2);
        sViewsWithIds.put(R.id.tv_subsidy_money, 3);
        sViewsWithIds.put(R.id.tv_name_tip, 4);
        sViewsWithIds.put(R.id.tv_suitable_object, 5);
    }

    public ItemAidCodeBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount goes to the base unchanged, so the caller sets how many observable slots
        // are reserved.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Stores the single dirty bit 0x1.
                mDirtyFlags = 0x1L;
        }
        // Requested after releasing the lock.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never mark the binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view is updated.
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}
