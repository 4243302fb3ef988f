/*
 * Concrete TextViewBinding with no variables: a single dirty flag records that a rebind was
 * requested. invalidateAll sets the flag and schedules a rebind, executeBindings clears it and
 * hasPendingBindings reports it; every read and write of the flag holds the binding's own lock.
 */
package com.welrevex.mvi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

public class TextViewBindingImpl extends TextViewBinding  {

    @Override
    public final void executeBindings() {
        // With nothing to bind, executing only clears the flags, so hasPendingBindings returns
        // false afterward.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable  Object variable)  {
        // Any variable id is accepted and reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    public TextViewBindingImpl(DataBindingComponent bindingComponent, View root0
            , AppCompatTextView textView0) {
        super(bindingComponent, root0, textView0
            );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; setting it before requestRebind keeps
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int index, @Nullable Object object, int fieldId) {
        // With no observed fields, every index returns false, so no field change ever marks the
        // binding dirty.
        switch(index) {
            default:
                return false;
        }
    }

    // dirty flag
    public long mDirtyFlags;
}
