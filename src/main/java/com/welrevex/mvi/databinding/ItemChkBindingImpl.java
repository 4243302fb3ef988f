/*
 * Supplies the rebinding cycle for the check box binding through one dirty-flag field guarded by
 * the instance lock. invalidateAll sets the flag and asks for a rebind, hasPendingBindings reports
 * it, and executeBindings clears it without writing to any view.
 */
package com.welrevex.mvi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;

public class ItemChkBindingImpl extends ItemChkBinding {

    /**
     * Read and written only inside synchronized (this) blocks here, so a thread calling
     * hasPendingBindings sees a value set on another thread.
     */
    public long mDirtyFlags;

    public ItemChkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
        AppCompatCheckBox checkBox) {
        super(bindingComponent, root, checkBox);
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
        // No variable is stored, and true is returned for every id and value.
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
