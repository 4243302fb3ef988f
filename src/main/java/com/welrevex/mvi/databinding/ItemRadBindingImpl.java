/*
 * Concrete binding for the item_rad layout that only records whether a rebind is pending.
 * invalidateAll sets a one-bit flag and calls requestRebind, and hasPendingBindings reads the flag
 * under the instance lock. executeBindings resets the flag, because no data is bound to tvName or
 * tvSelected.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.welrevex.mvi.R;

public class ItemRadBindingImpl extends ItemRadBinding  {

    /**
     * Maps the tvName and tvSelected ids to indexes 1 and 2, the same order as the constructor
     * parameters.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvSelected, 2);
    }

    public ItemRadBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatTextView tvName, TextView tvSelected) {
        super(bindingComponent, root, tvName, tvSelected);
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
        // There are no variables here, yet every id is reported as set.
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
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags;
}
