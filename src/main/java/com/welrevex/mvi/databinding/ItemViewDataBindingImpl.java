/*
 * Concrete binding for the item_view_data layout that forwards the caller's component, root and
 * local field count to ItemViewDataBinding and keeps a single pending-rebind bit. invalidateAll
 * sets the bit and requests a rebind, and executeBindings clears it without updating any view.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.welrevex.mvi.R;

public class ItemViewDataBindingImpl extends ItemViewDataBinding  {

    /**
     * Registers tv_name, tv_value and tv_title under indexes 1 to 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_value, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }

    public ItemViewDataBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags;
}
