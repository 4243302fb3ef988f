/*
 * Marks the notice item layout stale or clean through one dirty bit, with no variables or
 * expressions to bind. invalidateAll sets the bit and requests a rebind, hasPendingBindings
 * reports whether it is set, and executeBindings clears it without touching any view.
 */
package com.welrevex.mvi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.welrevex.mvi.R;

public class ItemNoticeBindingImpl extends ItemNoticeBinding  {

    /**
     * Registers seven layout ids under indexes 1 to 7, filled once when the class loads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.tv_issue_time, 3);
        sViewsWithIds.put(R.id.tv_click_traffic, 4);
        sViewsWithIds.put(R.id.fl, 5);
        sViewsWithIds.put(R.id.tv_read, 6);
        sViewsWithIds.put(R.id.tv_is_read, 7);
    }

    public ItemNoticeBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatTextView tvNoticeA, AppCompatTextView tvNoticeB, AppCompatTextView tvNoticeC, AppCompatTextView tvNoticeD, AppCompatTextView tvNoticeE) {
        super(bindingComponent, root, tvNoticeA, tvNoticeB, tvNoticeC, tvNoticeD, tvNoticeE);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x1 is the only bit this class uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The check runs under the same lock that invalidateAll and executeBindings use, so
            // the answer reflects their latest writes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variable id while storing nothing.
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
            // Clearing the bit is the whole binding pass, so after this hasPendingBindings returns
            // false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags;
}
